/*
 * Defines a callback-based contract for looking up bookable time slots at a venue and creating a
 * reservation.
 */
package com.lanmefen.tdgarden.network.core.sevenrooms

import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsAvailableTime
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsReservationCreatedData

interface SevenRoomsCore {
    /**
     * The slot list arrives through listener rather than a return value, and duration may be null.
     */
    fun getAvailableTime(
        venueId: String,
        date: String,
        startTime: String,
        endTime: String,
        partySize: Int,
        duration: Int?,
        listener: (Response<List<SevenRoomsAvailableTime>>) -> Unit
    )

    /**
     * Takes guest contact details with the slot, and passes the created reservation to listener
     * wrapped in Response.
     */
    fun createReservation(
        venueId: String,
        date: String,
        time: String,
        partySize: Int,
        firstName: String,
        lastName: String,
        email: String,
        phone: String,
        duration: Int?,
        listener: (Response<SevenRoomsReservationCreatedData>) -> Unit
    )
}
