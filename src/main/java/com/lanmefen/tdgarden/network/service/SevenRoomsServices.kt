/*
 * Declares the SevenRooms calls as Retrofit Calls. An authentication step yields a token, and the
 * availability searches and bookings for a venue then send that token in the Authorization header.
 * Each search and each booking comes in two forms, which differ only by an extra duration
 * parameter.
 */
package com.lanmefen.tdgarden.network.service

import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsAvailableTimeResponse
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsReservationCreatedResponse
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsTokenResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * token is the value of data.token from postAuthentication and goes in the Authorization header.
 */
interface SevenRoomsServices {

    /**
     * Form-encoded POST of the client id and secret. It needs no token and so must come first,
     * since every other call here takes the token it returns.
     */
    @FormUrlEncoded
    @POST("api-ext/2_4/auth")
    fun postAuthentication(@Field("client_id") clientId: String,
                           @Field("client_secret") clientSecret: String): Call<SevenRoomsTokenResponse>

    /**
     * Searches one date for a party between the start and end times, all sent as query parameters,
     * with no duration.
     */
    @GET("api-ext/2_4/venues/{venueId}/availability")
    fun getAvailability(@Header("Authorization") token: String,
                        @Path("venueId") venueId: String,
                        @Query("start_time") startTime: String,
                        @Query("end_time") endTime: String,
                        @Query("date") date: String,
                        @Query("party_size") partySize: Int): Call<SevenRoomsAvailableTimeResponse>

    /**
     * The same request as getAvailability with a duration query added, returning the same response
     * type.
     */
    @GET("api-ext/2_4/venues/{venueId}/availability")
    fun getAvailabilityWithDuration(@Header("Authorization") token: String,
                                    @Path("venueId") venueId: String,
                                    @Query("start_time") startTime: String,
                                    @Query("end_time") endTime: String,
                                    @Query("date") date: String,
                                    @Query("party_size") partySize: Int,
                                    @Query("duration") duration: Int): Call<SevenRoomsAvailableTimeResponse>

    /**
     * Books a venue with a form-encoded PUT whose fields are the time, date, party size and the
     * guest's name, phone and e-mail.
     */
    @FormUrlEncoded
    @PUT("api-ext/2_4/venues/{venueId}/book")
    fun putCreateReservation(@Header("Authorization") token: String,
                             @Path("venueId") venueId: String,
                             @Field("time") time: String,
                             @Field("date") date: String,
                             @Field("party_size") partySize: Int,
                             @Field("first_name") firstName: String,
                             @Field("last_name") lastName: String,
                             @Field("phone") phone: String,
                             @Field("email") email: String): Call<SevenRoomsReservationCreatedResponse>

    /**
     * The same booking as putCreateReservation with a duration field added.
     */
    @FormUrlEncoded
    @PUT("api-ext/2_4/venues/{venueId}/book")
    fun putCreateReservationWithDuration(@Header("Authorization") token: String,
                                         @Path("venueId") venueId: String,
                                         @Field("time") time: String,
                                         @Field("date") date: String,
                                         @Field("party_size") partySize: Int,
                                         @Field("first_name") firstName: String,
                                         @Field("last_name") lastName: String,
                                         @Field("phone") phone: String,
                                         @Field("email") email: String,
                                         @Field("duration") duration: Int): Call<SevenRoomsReservationCreatedResponse>
}
