/*
 * Offers event categories in two ways: a callback-based load and a blocking call that may throw
 * IOException.
 */
package com.lanmefen.tdgarden.network.core.td_garden

import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.data.event.TDEventCategory
import java.io.IOException

interface TDGardenCore {

    fun getEventsCategoryAsync(listener: (Response<ArrayList<TDEventCategory>>) -> Unit)

    @Throws(IOException::class)
    fun getEventsCategory(): ArrayList<TDEventCategory>
}
