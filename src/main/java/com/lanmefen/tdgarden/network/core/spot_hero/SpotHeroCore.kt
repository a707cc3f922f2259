/*
 * Loads reservations asynchronously, reporting a result or error through a single callback.
 */
package com.lanmefen.tdgarden.network.core.spot_hero

import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.data.reservations.Reservation

interface SpotHeroCore {

    fun loadReservations(listener: (Response<List<Reservation>>) -> Unit)

}
