/*
 * Fetches the list of event categories from a Retrofit service, either through a callback or
 * synchronously on the calling thread. Both paths send the same getTDEventCategories request and
 * turn a missing body into an empty list. The callback path turns failures into ErrorResponse
 * values, while the blocking path lets exceptions reach the caller.
 */
package com.lanmefen.tdgarden.network.core.td_garden

import com.google.gson.GsonBuilder
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.core.serviceUrl
import com.lanmefen.tdgarden.network.data.ResponseError
import com.lanmefen.tdgarden.network.data.event.TDEventCategory
import com.lanmefen.tdgarden.network.service.TDGardenServices
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TDGardenManager : TDGardenCore {

    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(serviceUrl("https://www.tdgarden.com"))
        .client(OkHttpClient.Builder().addInterceptor(HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.NONE
        }).build())
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .build()

    private val tdGardenServices = retrofit.create(TDGardenServices::class.java)

    override fun getEventsCategoryAsync(listener: (Response<ArrayList<TDEventCategory>>) -> Unit) {
        tdGardenServices.getTDEventCategories().enqueue(object : Callback<ArrayList<TDEventCategory>> {
            // A transport failure drops the throwable's message and reports a fixed text.
            override fun onFailure(call: Call<ArrayList<TDEventCategory>>, t: Throwable) = listener(ErrorResponse("Please try again later"))
            override fun onResponse(call: Call<ArrayList<TDEventCategory>>, response: retrofit2.Response<ArrayList<TDEventCategory>>) {
                // A successful response with no body still counts as success and delivers an empty
                // list.
                if (response.isSuccessful) listener(SuccessResponse(response.body() ?: ArrayList()))
                else listener(ErrorResponse(ResponseError.parseError(response, retrofit).message))
            }
        })
    }

    @Throws(IOException::class)
    override fun getEventsCategory(): ArrayList<TDEventCategory> {
        // execute() blocks the calling thread. An HTTP error status leaves body() null, so it
        // returns an empty list rather than throwing.
        return tdGardenServices.getTDEventCategories().execute().body() ?: ArrayList()
    }

}
