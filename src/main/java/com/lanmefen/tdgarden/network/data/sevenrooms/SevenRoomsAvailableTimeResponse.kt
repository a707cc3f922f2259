/*
 * Response body holding availability data, which may be null; msg is a plain constructor
 * parameter, not a stored property.
 */
package com.lanmefen.tdgarden.network.data.sevenrooms

class SevenRoomsAvailableTimeResponse(
        val data: SevenRoomsAvailableTimeData?,
        msg: String?)
