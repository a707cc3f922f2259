/*
 * A Parcelable venue category whose id is read from the JSON key id or categoryId, with a mutable
 * list of assigned events. Reading upcomingEvents filters that list by start date and pads the
 * result with the latest earlier events. Equality and hashing use only the id and name, so
 * categories that differ only in their events compare equal.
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
data class VenueCategory(

    @SerializedName(value = "id", alternate = ["categoryId"]) val categoryId: Int = -1,
    val name: String?,

    var assignedEvents: List<VenueEvent>?
) : Parcelable {

    /**
     * No cache is kept; each read parses every start date again against the current time and hands
     * back a fresh list.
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

                    // An event passes only when eventStartDate is present, parses, and is either
                    // today or later than now; the two == true checks turn null into false.
                    upcomingEvents = assignedEvents
                        .filter { event ->

                            val isDateInFuture =
                                event.eventStartDate?.let { eventDateString ->

                                    val formatter: DateFormat =
                                        SimpleDateFormat("yyyy-MM-d HH:mm:ss.S", Locale.getDefault()).apply {
                                            // Parsing happens in UTC, but the calendars compared
                                            // below use the default zone.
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

                                        // Evaluated as (same year && same day of year) ||
                                        // after(now), so an event that started earlier today still
                                        // passes.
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

                    // Index just past the last earlier event, assuming the upcoming ones sit at
                    // the end of assignedEvents in date order.
                    val startIndex = assignedEvents.size - upcomingEvents.size

                    // Pads to two events, newest earlier one last: with four events and one
                    // upcoming, startIndex is 3, so i = 1 inserts index 2 at the front; when two
                    // or more are upcoming, nothing is added.
                    for (i in 1..2 - upcomingEvents.size) {
                        upcomingEvents.add(0, assignedEvents[startIndex - i])
                    }
                } else {
                    // Lists of one or two events skip date filtering entirely.
                    upcomingEvents.addAll(assignedEvents)
                }
            }
        }

        return upcomingEvents
    }

    // Equality ignores the assigned events
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VenueCategory

        if (categoryId != other.categoryId) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal categories share a hash; id 7 with a null
        // name gives 31 * 7 + 0 = 217.
        var result = categoryId
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }
}
