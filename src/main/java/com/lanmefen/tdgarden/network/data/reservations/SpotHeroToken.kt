/*
 * Holds an access token; header() joins its type and value with one space.
 */
package com.lanmefen.tdgarden.network.data.reservations

data class SpotHeroToken(
    private val access_token: String,
    private val expires_in: Int,
    private val token_type: String
) {
    fun header() = "$token_type $access_token"
}
