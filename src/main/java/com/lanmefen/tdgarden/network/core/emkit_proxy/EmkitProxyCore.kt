/*
 * Declares a reservation request keyed by a token and an email, whose result comes back through a
 * listener callback instead of a return value.
 */
package com.lanmefen.tdgarden.network.core.emkit_proxy

import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.data.reservations.ProxyResponse
import com.lanmefen.tdgarden.network.data.reservations.Reservation

interface EmkitProxyCore {
    fun makeReservationCall(token: String, email: String, listener: (Response<ProxyResponse<Reservation>>) -> Unit)
}
