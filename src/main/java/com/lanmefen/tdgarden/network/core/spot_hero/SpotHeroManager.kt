/*
 * Loads the signed-in user's reservations in two steps: a token is first requested from a Retrofit
 * endpoint, then passed with the user name to the emkit proxy, which makes the reservation call.
 * loadReservations checks the cached profile and sends control to fetchToken when no token is
 * held; fetchToken stores the token and calls loadReservations again. The token field is shared
 * state that later loads reuse and that this class never clears.
 */
package com.lanmefen.tdgarden.network.core.spot_hero

import android.content.Context
import com.google.gson.GsonBuilder
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.core.serviceUrl
import com.lanmefen.tdgarden.network.core.emkit_proxy.EmkitProxyManager
import com.lanmefen.tdgarden.network.data.ResponseError
import com.lanmefen.tdgarden.network.data.reservations.Reservation
import com.lanmefen.tdgarden.network.data.reservations.SpotHeroToken
import com.lanmefen.tdgarden.network.service.SpotHeroServices
import com.lanmefen.tdgarden.utils.helpers.DataCache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class SpotHeroManager(context: Context): SpotHeroCore {

    private val emkit = EmkitProxyManager(context)

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(serviceUrl("https://auth.spothero.com"))
        .client(OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor().apply {
            // At level NONE the logging interceptor logs nothing.
            level = HttpLoggingInterceptor.Level.NONE
        }).build())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .build()

    var token: SpotHeroToken? = null

    private val services = retrofit.create(SpotHeroServices::class.java)

    override fun loadReservations(listener: (Response<List<Reservation>>) -> Unit) {
        // With the `!= false` test, a null profile, a null user name and a blank user name all
        // take this error path.
        if (DataCache.profile?.userName?.isBlank() != false) {
            listener(ErrorResponse("To use this feature you need to be signed into app."))
            return
        }

        // fetchToken does not return reservations itself; after a token is stored it re-enters
        // this method with the same listener.
        if (token == null) fetchToken(listener) else {
            emkit.makeReservationCall(token?.header() ?: "", DataCache.profile?.userName ?: "") {
                // Only the nested results list of a successful proxy response is passed on, and
                // errors keep only their message.
                when(it) {
                    is ErrorResponse -> listener(ErrorResponse(it.message))
                    is SuccessResponse -> listener(SuccessResponse(it.response.data.results))
                }
            }
        }
    }

    private fun fetchToken(listener: (Response<List<Reservation>>) -> Unit) {
        services.postToken().enqueue(object : Callback<SpotHeroToken> {
            // A failure whose throwable has no message reports a generic text instead.
            override fun onFailure(call: Call<SpotHeroToken>, t: Throwable) = listener(ErrorResponse(t.message ?: "Please try again later"))
            override fun onResponse(call: Call<SpotHeroToken>, response: retrofit2.Response<SpotHeroToken>) {
                if (response.isSuccessful) {
                    token = response.body()
                    // The null check stops a loop: re-entering loadReservations with a null token
                    // would request another token.
                    if (token != null) loadReservations(listener)
                    else listener(ErrorResponse("Could not fetch token."))
                }
                else listener(ErrorResponse(ResponseError.parseError(response, retrofit).message))

            }
        })
    }

}
