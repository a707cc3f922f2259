/*
 * Wraps a remote reservation service behind SevenRoomsCore. One Retrofit service is built in init,
 * and the class uses it to look up available times and to create reservations asynchronously.
 * Every outcome reaches the caller's listener as a SuccessResponse or an ErrorResponse. The state
 * shared between calls is the cached token. getAvailableTime authenticates through getToken when
 * no token is cached, then hands off to makeAvailableCall. createReservation never authenticates
 * and only works once a token is stored. Each request picks a duration or non-duration endpoint by
 * whether duration is null, and non-2xx replies go through errorMessage with a fixed fallback
 * text.
 */
package com.lanmefen.tdgarden.network.core.sevenrooms

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.core.serviceUrl
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsAvailableTime
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsAvailableTimeResponse
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsReservationCreatedData
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsReservationCreatedResponse
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsTokenData
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsTokenResponse
import com.lanmefen.tdgarden.network.service.SevenRoomsServices
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class SevenRoomsManager: SevenRoomsCore {

    /**
     * Created once in init and shared by every request this class makes.
     */
    private val service : SevenRoomsServices
    /**
     * Stays null until a 2xx authentication reply. It then holds that reply's data, which is
     * itself null when the body lacks it. It is internal, so code elsewhere in the module can read
     * or replace it.
     */
    internal var token : SevenRoomsTokenData? = null

    init {
        // The Gson converter turns response bodies into the Sevenrooms response classes. The
        // logging interceptor is set to Level.NONE, so it writes nothing.
        service = Retrofit.Builder().baseUrl(serviceUrl("https://demo.sevenrooms.com"))
                .client(OkHttpClient.Builder().apply {
                    addInterceptor(HttpLoggingInterceptor().apply {
                        level = HttpLoggingInterceptor.Level.NONE
                    })
                }.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
                .build().create(SevenRoomsServices::class.java)
    }

    override fun getAvailableTime(venueId: String, date : String, startTime : String, endTime : String, partySize : Int, duration : Int?, listener: (Response<List<SevenRoomsAvailableTime>>) -> Unit) {
        // Copying to a local lets the null check smart-cast, since the property is a mutable var.
        val token = this.token
        if (token == null) {
            // The success callback re-reads the property rather than trusting getToken. getToken
            // reports success on any 2xx reply even if the body held no data, which leaves the
            // token null and leads to the error below.
            getToken({
                this@SevenRoomsManager.token?.let {
                    makeAvailableCall(it.token, venueId, date, startTime, endTime, partySize, duration, listener)
                } ?: listener(ErrorResponse("This service is temporary unavailable. Please try again later"))
            }, {
                listener(ErrorResponse("This service is temporary unavailable. Please try again later"))
            })
        } else {
            // With a cached token no authentication happens. The same token is reused for every
            // later call.
            makeAvailableCall(token.token, venueId, date, startTime, endTime, partySize, duration, listener)
        }
    }

    /**
     * Unlike getAvailableTime, this never calls getToken. With no cached token it reports the
     * fixed error at once and sends no request.
     */
    override fun createReservation(venueId: String, date: String, time: String, partySize: Int, firstName: String, lastName: String, email: String, phone: String, duration: Int?, listener: (Response<SevenRoomsReservationCreatedData>) -> Unit) {
        this.token?.let {
            // A non-null duration selects the endpoint that takes an extra duration argument.
            // Apart from that, both branches build the same request and handle the reply
            // identically.
            if (duration != null) {
                // The service takes time before date and phone before email, the reverse of this
                // method's parameter order.
                service.putCreateReservationWithDuration(it.token, venueId, time, date,
                        partySize, firstName, lastName, phone, email, duration).enqueue(object : Callback<SevenRoomsReservationCreatedResponse> {
                    override fun onFailure(call: Call<SevenRoomsReservationCreatedResponse>, t: Throwable) {
                        listener(ErrorResponse("This service is temporary unavailable. Please try again later"))
                    }
                    override fun onResponse(call: Call<SevenRoomsReservationCreatedResponse>, response: retrofit2.Response<SevenRoomsReservationCreatedResponse>) {
                        // A 2xx reply can still carry no data. For example, a body with data null
                        // and msg "No tables" yields ErrorResponse("No tables"), and a body with
                        // neither yields the fixed message.
                        if (response.isSuccessful) {
                            val data = response.body()?.data
                            val msg = response.body()?.msg
                            if (data != null) {
                                listener(SuccessResponse(data))
                            } else {
                                if (msg != null) {
                                    listener(ErrorResponse(msg))
                                } else {
                                    listener(ErrorResponse("This service is temporary unavailable. Please try again later"))
                                }
                            }
                        } else {
                            // A non-2xx reply shows the server's msg from the error body when
                            // errorMessage can read one.
                            listener(ErrorResponse(
                                    errorMessage(response) ?:
                                            "This service is temporary unavailable. Please try again later"
                            ))
                        }
                    }
                })
            } else {
                // Same request without duration. Its reply handling mirrors the branch above line
                // for line.
                service.putCreateReservation(it.token, venueId, time, date,
                        partySize, firstName, lastName, phone, email).enqueue(object : Callback<SevenRoomsReservationCreatedResponse> {
                    override fun onFailure(call: Call<SevenRoomsReservationCreatedResponse>, t: Throwable) {
                        listener(ErrorResponse("This service is temporary unavailable. Please try again later"))
                    }
                    override fun onResponse(call: Call<SevenRoomsReservationCreatedResponse>, response: retrofit2.Response<SevenRoomsReservationCreatedResponse>) {
                        if (response.isSuccessful) {
                            val data = response.body()?.data
                            val msg = response.body()?.msg
                            if (data != null) {
                                listener(SuccessResponse(data))
                            } else {
                                if (msg != null) {
                                    listener(ErrorResponse(msg))
                                } else {
                                    listener(ErrorResponse("This service is temporary unavailable. Please try again later"))
                                }
                            }
                        } else {
                            listener(ErrorResponse(
                                    errorMessage(response) ?:
                                            "This service is temporary unavailable. Please try again later"
                            ))
                        }
                    }
                })
            }
        } ?: run {
            listener(ErrorResponse("This service is temporary unavailable. Please try again later"))
        }
    }

    /**
     * Sends the client credentials and stores whatever data the reply carries in token. success
     * only means the reply was 2xx, so callers must check token themselves.
     */
    private fun getToken(success: () -> Unit, failure: () -> Unit) {
        service.postAuthentication(
                "CLIENT_ID_PLACEHOLDER",
                "CLIENT_SECRET_PLACEHOLDER"
        ).enqueue(object : Callback<SevenRoomsTokenResponse> {
            override fun onFailure(call: Call<SevenRoomsTokenResponse>, t: Throwable) {
                failure()
            }
            override fun onResponse(call: Call<SevenRoomsTokenResponse>, response: retrofit2.Response<SevenRoomsTokenResponse>) {
                if (response.isSuccessful) {
                    // Overwrites any earlier token, possibly with null when the body or its data
                    // is missing.
                    token = response.body()?.data
                    success()
                } else {
                    failure()
                }
            }
        })
    }

    /**
     * Receives the token string directly, so it has no null case of its own. Both endpoint
     * branches turn the nested availability lists into one flat list.
     */
    private fun makeAvailableCall(token : String, venueId: String, date: String, startTime: String, endTime: String, partySize: Int, duration: Int?, listener: (Response<List<SevenRoomsAvailableTime>>) -> Unit) {
        if (duration != null) {
            service.getAvailabilityWithDuration(token, venueId, startTime, endTime, date, partySize, duration)
                    .enqueue(object : Callback<SevenRoomsAvailableTimeResponse> {
                        override fun onFailure(call: Call<SevenRoomsAvailableTimeResponse>, t: Throwable) {
                            listener(ErrorResponse("This service is temporary unavailable. Please try again later"))
                        }

                        override fun onResponse(call: Call<SevenRoomsAvailableTimeResponse>, response: retrofit2.Response<SevenRoomsAvailableTimeResponse>) {
                            if (response.isSuccessful) {
                                // Each availability entry's times list is concatenated in order.
                                // Entries holding [a, b] and [c] give [a, b, c]. A missing body,
                                // data or availability gives an empty list wrapped as a success,
                                // not an error.
                                listener(SuccessResponse(response.body()?.data?.availability?.map { it.times }?.flatten() ?: emptyList()))
                            } else {
                                listener(ErrorResponse(
                                        errorMessage(response) ?:
                                        "This service is temporary unavailable. Please try again later"
                                ))
                            }
                        }
                    })
        } else {
            // Used when duration is null. It omits the duration argument but is otherwise the same
            // as the branch above.
            service.getAvailability(token, venueId, startTime, endTime, date, partySize)
                    .enqueue(object : Callback<SevenRoomsAvailableTimeResponse> {
                        override fun onFailure(call: Call<SevenRoomsAvailableTimeResponse>, t: Throwable) {
                            listener(ErrorResponse("This service is temporary unavailable. Please try again later"))
                        }

                        override fun onResponse(call: Call<SevenRoomsAvailableTimeResponse>, response: retrofit2.Response<SevenRoomsAvailableTimeResponse>) {
                            if (response.isSuccessful) {
                                // Same flattening as the duration branch. An empty result is still
                                // a success.
                                listener(SuccessResponse(response.body()?.data?.availability?.map { it.times }?.flatten() ?: emptyList()))
                            } else {
                                listener(ErrorResponse(
                                        errorMessage(response) ?:
                                        "This service is temporary unavailable. Please try again later"
                                ))
                            }
                        }
                    })
        }
    }

    /** The server's msg in an error body, or null when the body holds none or is no JSON. */
    private fun errorMessage(response: retrofit2.Response<*>): String? = try {
        // Every error body is parsed as a reservation-created response, including those from
        // availability calls, and only msg is used. The body stream is consumed by string(). A
        // missing body makes fromJson return null, and malformed JSON is caught below.
        Gson().fromJson(response.errorBody()?.string(), SevenRoomsReservationCreatedResponse::class.java)?.msg
    } catch (e: Exception) {
        // Any parse or read failure becomes null, so callers fall back to the fixed message.
        null
    }

}
