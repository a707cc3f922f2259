/*
 * Fetches map points of interest for a location from the emcards service and reports the outcome
 * to a callback. Retrofit and the service proxy are built once, when the manager is constructed.
 * Each request runs on the IO scheduler and its result arrives on the Android main thread as
 * SuccessResponse or ErrorResponse.
 */
package com.lanmefen.tdgarden.network.core.emcards

import com.google.gson.GsonBuilder
import com.lanmefen.tdgarden.network.core.Callback
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.core.serviceUrl
import com.lanmefen.tdgarden.network.data.map_poi.MapsPoi
import com.lanmefen.tdgarden.network.service.EmcardsServices

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class EmcardsManager : EmcardsCore {

    /**
     * The base URL passes through serviceUrl first; Gson parses JSON bodies, and the RxJava2
     * adapter lets service methods return reactive types.
     */
    val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(serviceUrl("https://emkit.emcards.com"))
            .client(OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor().apply {
                        // Level NONE means the interceptor logs no request or response details.
                        level = HttpLoggingInterceptor.Level.NONE
                    })
                    .build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()

    val emcardsService: EmcardsServices = retrofit.create(EmcardsServices::class.java)


    override fun getPoiListForLocationAsync(locationId: String,
                                            poiTag: String,
                                            listener: Callback<Response<MapsPoi>>) {
        // observeOn moves both callbacks to the main thread, so the listener can update UI
        // directly.
        emcardsService.getMaps(locationId = locationId, poiTag = poiTag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    listener(SuccessResponse(it))
                }, {
                    // Every failure, from the network or from parsing, becomes this same fixed
                    // message, and the throwable is not passed on.
                    listener(ErrorResponse<MapsPoi>(message = "Please try again later"))
                })
    }




}
