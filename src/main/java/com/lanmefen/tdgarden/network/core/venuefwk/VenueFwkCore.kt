/*
 * Declares the venue service contract: category and event-list fetches that report through a
 * listener carrying a Response, plus one blocking event-list call that may throw IOException.
 */
package com.lanmefen.tdgarden.network.core.venuefwk

import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.data.event.VenueCategory
import com.lanmefen.tdgarden.network.data.event.VenueEvent
import java.io.IOException

/**
 * Description : VenueFwkCore.kt
 *
 * Interface definition for VenueFwk services.
 *
 */
interface VenueFwkCore {

    /**
     * @category Event Category Api
     */
    abstract fun getVenueCategories(listener: (Response<ArrayList<VenueCategory>>) -> Unit)

    /**
     * Delivers the categories and the event list together as one Pair inside a single Response.
     */
    abstract fun getVenueCategoriesWithEventList(listener: (Response<Pair<ArrayList<VenueCategory>, List<VenueEvent>>>) -> Unit)

    /**
     * @category Event List Api
     */
    @Throws(IOException::class)
    abstract fun getTDEventList(): List<VenueEvent>
    abstract fun getTDEventListAsync(listener: (Response<List<VenueEvent>>) -> Unit)
    abstract fun getTDEventDetails(eventId: String, listener: (Response<VenueEvent>) -> Unit)

}
