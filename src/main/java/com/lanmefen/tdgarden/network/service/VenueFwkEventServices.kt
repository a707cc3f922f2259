package com.lanmefen.tdgarden.network.service

import com.lanmefen.tdgarden.network.data.event.VenueCategory
import com.lanmefen.tdgarden.network.data.event.VenueEvent
import com.lanmefen.tdgarden.network.data.event.VenueFwkEventResponse
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * VenueFwk event calls, all scoped by the app id. The start date comes already encoded
 * (its space is written as %20), so it is sent as it is.
 */
interface VenueFwkEventServices {

    @GET("apps/{appId}/events")
    fun getEventListAsync(@Path("appId") appId: String,
                          @Query(value = "startDate", encoded = true) date: String): Observable<VenueFwkEventResponse>

    @GET("apps/{appId}/categories")
    fun getEventCategories(@Path("appId") appId: String): Observable<ArrayList<VenueCategory>>

    @GET("apps/{appId}/events")
    fun getEventList(@Path("appId") appId: String): Call<VenueFwkEventResponse>

    @GET("apps/{appId}/events/{eventId}")
    fun getEventDetail(@Path("appId") appId: String, @Path("eventId") eventId: String): Call<VenueEvent>
}
