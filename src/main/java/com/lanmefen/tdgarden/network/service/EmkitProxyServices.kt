/*
 * Declares the proxy backend's reservation lookup by e-mail as a Retrofit Call.
 */
package com.lanmefen.tdgarden.network.service

import com.lanmefen.tdgarden.network.data.reservations.ProxyResponse
import com.lanmefen.tdgarden.network.data.reservations.Reservation
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Because accept has a default and email comes after it, callers pass email as a named argument to
 * skip accept.
 */
interface EmkitProxyServices {

    /* token is the full Authorization value, "<token type> <access token>" */
    @GET("reservations")
    fun getEmkitProxyReservationCall(@Header("Authorization") token: String,
                                     @Header("Accept") accept: String = "application/json",
                                     @Query("email") email: String): Call<ProxyResponse<Reservation>>
}
