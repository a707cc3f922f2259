/*
 * A Parcelable event category read from the JSON keys cat_id, cat_name and cat_uri, with a mutable
 * list of assigned events. Its upcoming list is derived from that list on every read: three or
 * more events are filtered by start date and topped up with earlier ones, while shorter lists are
 * returned whole.
 */
package com.lanmefen.tdgarden.network.data.event

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.parcelize.Parcelize

@Parcelize
data class TDEventCategory(

    @SerializedName("cat_id") val id: String,
    @SerializedName("cat_name") val name: String?,
    @SerializedName("cat_uri") val uri: String?,

    var assignedEvents: List<VenueEvent>? = null

) : Parcelable {

        /**
         * Recomputed against the current time on each access, so every read returns a new list,
         * and changing it leaves assignedEvents untouched.
         */
        val upcomingEvents: MutableList<VenueEvent>
            get() = findUpcomingEvents()

        /**
         * Returns the events starting today or later. With three or more assigned events, the most
         * recent earlier events are put in front until there are at least two.
         */
        private fun findUpcomingEvents(): MutableList<VenueEvent> {
            val now = Date()
            var upcomingEvents: MutableList<VenueEvent> = mutableListOf()

            assignedEvents?.let { assignedEvents ->

                if (assignedEvents.isNotEmpty()) {

                    if (assignedEvents.size >= 3) {

                        // Keeps an event only if its start date parses and falls on today or after
                        // now; a missing or unparseable date becomes false through the == true
                        // checks.
                        upcomingEvents = assignedEvents
                            .filter { event ->

                                val isDateInFuture =
                                    event.eventStartDate?.let { eventDateString ->

                                        val formatter: DateFormat =
                                            SimpleDateFormat("yyyy-MM-d HH:mm:ss.S", Locale.getDefault()).apply {
                                                // Start dates are parsed as UTC, while the same-day
                                                // test below uses the default calendar zone.
                                                timeZone = TimeZone.getTimeZone("UTC")
                                            }

                                        var eventDate: Date? = null

                                        try {
                                            eventDate = formatter.parse(eventDateString)
                                        } catch (e: Exception) {
                                            // Do nothing with parsing error
                                        }

                                        eventDate?.let { safeEventDate ->

                                            val calendar = Calendar.getInstance()
                                            val eventDateCalendar = Calendar.getInstance()
                                            calendar.timeInMillis = now.time
                                            eventDateCalendar.timeInMillis = safeEventDate.time

                                            // && binds tighter than ||, so this reads as (same
                                            // year and same day of year) or strictly after now,
                                            // and an event from earlier today still counts.
                                            return@let (calendar.get(Calendar.YEAR) ==
                                                        eventDateCalendar.get(Calendar.YEAR)) &&
                                                       (calendar.get(Calendar.DAY_OF_YEAR) ==
                                                        eventDateCalendar.get(Calendar.DAY_OF_YEAR))
                                                       || safeEventDate
                                                    .after(now)

                                        } == true
                                    } == true

                                isDateInFuture
                            }.toMutableList()

                        // Treats the upcoming events as the tail of assignedEvents, which holds
                        // when the list is ordered by start date.
                        val startIndex = assignedEvents.size - upcomingEvents.size

                        // Inserts 2 - size earlier events at the front: with five events and none
                        // upcoming, startIndex is 5, so index 4 and then index 3 are inserted,
                        // giving [3, 4]; with two or more upcoming the range is empty.
                        for (i in 1..2 - upcomingEvents.size) {
                            upcomingEvents.add(0, assignedEvents[startIndex - i])
                        }
                    } else {
                        // One or two events are returned unfiltered, past ones included.
                        upcomingEvents.addAll(assignedEvents)
                    }
                }
            }

            return upcomingEvents
        }
}
