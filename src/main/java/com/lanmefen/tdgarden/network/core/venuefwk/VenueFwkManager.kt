/*
 * Implements the venue service contract over a Retrofit client. The async calls run each request
 * on the IO scheduler and invoke the listener on the Android main thread, while getTDEventList
 * blocks its caller. Every event-list path expands recurring events so that each occurrence
 * becomes its own VenueEvent. Fetched lists are kept in an in-memory map under one shared key and
 * reused only when every element has the expected type; failures reach the listener as an
 * ErrorResponse.
 */
package com.lanmefen.tdgarden.network.core.venuefwk

import android.util.ArrayMap
import com.google.gson.GsonBuilder
import com.lanmefen.tdgarden.BuildConfig
import com.lanmefen.tdgarden.network.core.ErrorResponse
import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.core.SuccessResponse
import com.lanmefen.tdgarden.network.core.serviceUrl
import com.lanmefen.tdgarden.network.data.ResponseError
import com.lanmefen.tdgarden.network.data.event.VenueCategory
import com.lanmefen.tdgarden.network.data.event.VenueEvent
import com.lanmefen.tdgarden.network.data.event.VenueFwkEventResponse
import com.lanmefen.tdgarden.network.service.VenueFwkEventServices
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Description : VenueFwkManager.kt
 *
 * All TDGarden related network calls
 */
class VenueFwkManager : VenueFwkCore {

    val retrofit: Retrofit

    init {
        // Built once per manager: the base URL passes through serviceUrl, the Rx adapter lets
        // service methods return Observables, and Gson maps the JSON bodies.
        retrofit = Retrofit.Builder()
            .baseUrl(serviceUrl("https://venuefwk.lanmefen.com"))
            .client(OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().apply {
                    // Level NONE makes the interceptor log nothing; raising it would print
                    // requests and responses.
                    level = HttpLoggingInterceptor.Level.NONE
                }).build())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so retrofit is
     * already assigned when this line runs.
     */
    private val eventService: VenueFwkEventServices = retrofit.create(VenueFwkEventServices::class.java)

    /**
     * Holds the single entry "event_list", which both the event fetch and the category fetch write
     * on the main thread. The element type of that entry shows which fetch last filled it, and
     * nothing in this class clears it.
     */
    private val cache: MutableMap<String, Any> = ArrayMap()

    /**
     * Returns the cached events when present. Otherwise it requests this month's events, caches
     * the expanded list and then invokes the listener. An empty cached list counts as a miss.
     */
    override fun getTDEventListAsync(listener: (Response<List<VenueEvent>>) -> Unit) {
        // Cached value is only used when every element is an event
        val cachedEvents = (cache["event_list"] as? List<*>)
            ?.takeIf { list -> list.all { it is VenueEvent } } as List<VenueEvent>?
        if (cachedEvents.isNullOrEmpty()) {
            val appId = BuildConfig.APP_ID.toString()
            // This SimpleDateFormat pattern gives the first of the current month at midnight. M is
            // the month number, '01' is a literal day, and the quoted '%2000:00:00' appends a
            // URL-encoded space and the time.
            val dateTime = "M/'01'/yyyy'%2000:00:00'"
            val formatter = SimpleDateFormat(dateTime, Locale.US)
            val date = formatter.format(System.currentTimeMillis())
            eventService.getEventListAsync(appId, date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ events ->
                    // Handling recurring events
                    val eventList = arrayListOf<VenueEvent>().apply {
                        // An event with non-empty occurrences yields one VenueEvent per
                        // occurrence, so three occurrences give three entries. When occurrences is
                        // null or empty, the event is added once.
                        events.eventList.forEach { event ->
                            event.occurrences?.takeIf { it.isNotEmpty() }?.apply {
                                addAll(map { VenueEvent(event = event, occurrence = it) })
                            } ?: apply {
                                add(event)
                            }
                        }
                    }
                    // Replaces any cached categories, because both lists share this key.
                    cache["event_list"] = eventList
                    listener.invoke(SuccessResponse(eventList))
                }, {
                    // The error detail is dropped, and the listener always gets this fixed
                    // message.
                    listener.invoke(ErrorResponse("Please try again later"))
                })
        } else {
            listener.invoke(SuccessResponse(cachedEvents as ArrayList<VenueEvent>))
        }
    }

    @Throws(IOException::class)
    override fun getTDEventList(): List<VenueEvent> {
        // Handling recurring events
        return eventService.getEventList(BuildConfig.APP_ID.toString()).execute().body()?.run {
            ArrayList<VenueEvent>().apply {
               this@run.eventList?.forEach { event ->
                   event.occurrences?.takeIf { it.isNotEmpty() }?.apply {
                       addAll(map { VenueEvent(event = event, occurrence = it) })
                   } ?: apply {
                       add(event)
                   }
               }
            }
        } ?: run {
            ArrayList<VenueEvent>()
        }
    }

    /**
     * Follows the same cache-or-fetch flow as the async event list, but checks for category
     * elements. A successful fetch replaces whatever list sat under the shared key.
     */
    override fun getVenueCategories(listener: (Response<ArrayList<VenueCategory>>) -> Unit) {
        // Cached value is only used when every element is a category
        val cachedEvents = (cache["event_list"] as? List<*>)
            ?.takeIf { list -> list.all { it is VenueCategory } } as List<VenueCategory>?
        if (cachedEvents.isNullOrEmpty()) {
            eventService.getEventCategories(BuildConfig.APP_ID.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cache["event_list"] = it
                    listener.invoke(SuccessResponse(it))
                }, {
                    listener.invoke(ErrorResponse("Please try again later"))
                })
        } else {
            listener.invoke(SuccessResponse(cachedEvents as ArrayList<VenueCategory>))
        }
    }

    override fun getVenueCategoriesWithEventList(listener: (Response<Pair<ArrayList<VenueCategory>, List<VenueEvent>>>) -> Unit) {
        // Both checks read the same cache entry, and each one passes only if every element matches
        // its type.
        val cachedCategories = (cache["event_list"] as? List<*>)
            ?.takeIf { list -> list.all { it is VenueCategory } } as List<VenueCategory>?
        val cachedEvents = (cache["event_list"] as? List<*>)
            ?.takeIf { list -> list.all { it is VenueEvent } } as List<VenueEvent>?

        if (!cachedCategories.isNullOrEmpty() && !cachedEvents.isNullOrEmpty()) {
            listener.invoke(SuccessResponse<Pair<ArrayList<VenueCategory>, List<VenueEvent>>>(Pair<ArrayList<VenueCategory>, List<VenueEvent>>(
                cachedCategories as ArrayList<VenueCategory>, cachedEvents
            )))
            return
        }
        // zip waits for both requests and combines the first item of each. If either request
        // fails, the error branch runs. The combined pair is not written to the cache.
        Observable.zip(
            eventService.getEventCategories(BuildConfig.APP_ID.toString()),
            eventService.getEventListAsync(BuildConfig.APP_ID.toString(), "M/dd/yyyy'%2000:00:00'".run {
                SimpleDateFormat(this, Locale.US).format(System.currentTimeMillis())
            }),
            BiFunction<ArrayList<VenueCategory>, VenueFwkEventResponse, Pair<ArrayList<VenueCategory>, List<VenueEvent>>> { categories, events ->
                arrayListOf<VenueEvent>().also { eventsList ->
                    events.eventList.forEach { event ->
                        event.occurrences?.takeIf { it.isNotEmpty() }?.apply {
                            eventsList.addAll(map { VenueEvent(event = event, occurrence = it) })
                        } ?: apply {
                            eventsList.add(event)
                        }
                    }
                }.let {
                    Pair(categories, it)
                }
            }).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                listener.invoke(SuccessResponse(it))
            }, {
                listener.invoke(ErrorResponse("Please try again later"))
            })
    }

    override fun getTDEventDetails(eventId: String, listener: (Response<VenueEvent>) -> Unit) {
        // Uses Retrofit's callback API instead of Rx; on Android, Retrofit delivers these
        // callbacks on the main thread.
        eventService.getEventDetail(BuildConfig.APP_ID.toString(), eventId).enqueue(object : Callback<VenueEvent> {
            override fun onFailure(call: Call<VenueEvent>, t: Throwable) {
                listener.invoke(ErrorResponse(t.message ?: "Please try again later"))
            }

            override fun onResponse(call: Call<VenueEvent>, response: retrofit2.Response<VenueEvent>) {
                response.takeIf { it.isSuccessful }?.also {
                    // A successful response with an empty body still reports success, carrying a
                    // default VenueEvent.
                    listener.invoke(SuccessResponse(it.body() ?: VenueEvent()))
                } ?: also {
                    // For non-2xx responses, ResponseError parses the error body using this
                    // retrofit instance.
                    listener.invoke(ErrorResponse(ResponseError.parseError(response, retrofit).message))
                }
            }
        })
    }
}
