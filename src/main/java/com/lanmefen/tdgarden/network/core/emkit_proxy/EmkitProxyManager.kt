/*
 * Sends the reservation request over HTTP with Retrofit. Each manager builds one Retrofit instance
 * with a Gson converter and creates the service interface from it. Each call is enqueued, so the
 * method returns at once. The callback maps the outcome onto the app's Response type: a success
 * carries the parsed body, and an error carries a message string.
 */
package com.lanmefen.tdgarden.network.core.emkit_proxy

import android.content.Context
import com.google.gson.GsonBuilder
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.core.serviceUrl
import com.lanmefen.tdgarden.network.data.ResponseError
import com.lanmefen.tdgarden.network.data.reservations.ProxyData
import com.lanmefen.tdgarden.network.data.reservations.ProxyResponse
import com.lanmefen.tdgarden.network.data.reservations.Reservation
import com.lanmefen.tdgarden.network.service.EmkitProxyServices
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class EmkitProxyManager(context: Context) : EmkitProxyCore {
    private val retrofit = Retrofit.Builder()
        .baseUrl(serviceUrl("https://proxy.example"))
        .client(OkHttpClient.Builder()
            .addInterceptor(HttpLoggingInterceptor().apply {
                // Level NONE makes the interceptor log no request or response details.
                level = HttpLoggingInterceptor.Level.NONE
            })
            .build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .build()

    private val services = retrofit.create(EmkitProxyServices::class.java)

    override fun makeReservationCall(token: String, email: String, listener: (Response<ProxyResponse<Reservation>>) -> Unit) {
        // The second parameter of the service call keeps its default value
        services.getEmkitProxyReservationCall(token, email = email).enqueue(object : Callback<ProxyResponse<Reservation>> {
            override fun onFailure(call: Call<ProxyResponse<Reservation>>, t: Throwable) {
                // Transport failures whose exception has no message fall back to the text "Try
                // again".
                listener(ErrorResponse(t.message ?: "Try again"))
            }
            override fun onResponse(call: Call<ProxyResponse<Reservation>>, response: retrofit2.Response<ProxyResponse<Reservation>>) {
                // Success needs both a 2xx status and a parsed body. A 2xx reply with no body goes
                // to the error branch, where ResponseError.parseError reads the error with the
                // same retrofit instance.
                when (response.isSuccessful && response.body() != null) {
                    true -> listener(SuccessResponse(response.body() ?: ProxyResponse(ProxyData(listOf()))))
                    false -> listener(ErrorResponse(ResponseError.parseError(response, retrofit).message))
                }
            }
        })
    }
}
