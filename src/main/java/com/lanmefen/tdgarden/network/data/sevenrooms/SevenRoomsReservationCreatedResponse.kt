/*
 * Response body carrying created-reservation data and a message, either of which may be null.
 */
package com.lanmefen.tdgarden.network.data.sevenrooms

class SevenRoomsReservationCreatedResponse(
        val data: SevenRoomsReservationCreatedData?,
        val msg: String?)
