/*
 * Declares the call that fetches the event categories as a list.
 */
package com.lanmefen.tdgarden.network.service

import com.lanmefen.tdgarden.network.data.event.TDEventCategory
import retrofit2.Call
import retrofit2.http.GET

interface TDGardenServices {

    @GET("event-categories")
    fun getTDEventCategories(): Call<ArrayList<TDEventCategory>>
}
