/*
 * Wraps the list of venue events carried by one response.
 */
package com.lanmefen.tdgarden.network.data.event

data class VenueFwkEventResponse(
        val eventList: ArrayList<VenueEvent>
)
