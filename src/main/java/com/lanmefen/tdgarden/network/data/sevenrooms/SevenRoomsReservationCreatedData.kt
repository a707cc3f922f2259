/*
 * Holds the reservation and client identifiers and reference codes, each as a non-null string.
 */
package com.lanmefen.tdgarden.network.data.sevenrooms

class SevenRoomsReservationCreatedData(val reservation_id: String,
                                       val reservation_reference_code: String,
                                       val client_reference_code: String,
                                       val client_id: String)
