package com.lanmefen.tdgarden.network.data.sevenrooms

/**
 * token is sent with every later availability and booking call.
 */
class SevenRoomsTokenData(val token: String)
