/*
 * Response body with optional token data, an optional message and an integer status.
 */
package com.lanmefen.tdgarden.network.data.sevenrooms

class SevenRoomsTokenResponse(val data: SevenRoomsTokenData?,
                              val msg: String?,
                              val status: Int)
