/*
 * Extension functions that turn the event's date strings into display text or a Date. Both
 * functions parse the start time with a fixed UTC pattern. getFormattedDate then moves the start
 * time into the event's timezone, falling back to the first venue's timezone. It chooses the
 * output by checking flags in a fixed order: TBA/TBD, multiple days, no specific time or an end
 * date present, and finally whether the minute is zero.
 */
package unnamed

import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData
import java.util.Date
import org.joda.time.DateTimeZone
import org.joda.time.format.DateTimeFormat

/**
 * Check if event date is missing?
 */
private fun isStartDateMissing(event: DiscoveryEventDetailsData): Boolean {
    // These non-null assertions throw unless the caller has already checked dates and
    // eventStartData, as getFormattedDate does.
    return event.dates()!!.eventStartData()!!.dateTBA() || event.dates()!!.eventStartData()!!.dateTBD()
}

/**
 * Calculates and returns the formatted date
 */
fun DiscoveryEventDetailsData.getFormattedDate(): String {
    if (dates() == null || dates()!!.eventStartData() == null || dates()!!.eventStartData()!!.dateTime() == null) {
        return ""
    }

    // This runs before the TBA check, so an unknown zone id throws even for TBA events. A null id
    // gives Joda-Time's default zone.
    val timeZone = DateTimeZone.forID(dates()!!.timezone()
        ?: this.venueDataList()?.firstOrNull()?.timezone())

    if (isStartDateMissing(this)) {
        // if eventDate was missing
        return "TBA"
    }

    if (dates()!!.spanMultipleDays()) {
        return "Multiple Dates and times"
    }


    val dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
        .withZone(DateTimeZone.forID("GMT"))

    val eventStartDate = dateFormatter.parseDateTime(dates()!!.eventStartData()!!.dateTime())
        .withZone(timeZone)
    val eventEndDate = if (dates()!!.eventEndData() != null && dates()!!.eventEndData()!!.dateTime() != null) {
        dateFormatter.parseDateTime(dates()!!.eventEndData()!!.dateTime()).withZone(timeZone)
    } else {
        null
    }

    // Having an end date is enough to drop the time of day. A range is shown only when the end is
    // strictly after the start.
    if (dates()!!.eventStartData()!!.noSpecificTime() || dates()!!.eventStartData()!!.timeTBA() || dates()!!.eventEndData() != null) {
        return if (eventEndDate != null && eventEndDate.isAfter(eventStartDate)) {
            "${DateTimeFormat.forPattern("EEE, MMM d").print(eventStartDate)}-${DateTimeFormat.forPattern(
                "EEE, MMM d"
            ).print(eventEndDate)}"
        } else {
            DateTimeFormat.forPattern("EEE, MMM d").print(eventStartDate)
        }
    }

    // For example, a start at 19:30 local prints as "7:30PM", while 19:00 prints as "7 PM". Day
    // and month names follow the default locale.
    val minuteOfHour = eventStartDate.minuteOfHour().get()
    return if (minuteOfHour != 0) {
        DateTimeFormat.forPattern("EEE, MMM d, h:mma").print(eventStartDate)
    } else {
        DateTimeFormat.forPattern("EEE, MMM d, h a").print(eventStartDate)
    }
}

/**
 * Returns the GMT Date
 */
fun DiscoveryEventDetailsData.getGMTDate(): Date? {

    // This returns null when the start time is missing. The TBA flags and timezones are ignored,
    // because a Date is an absolute instant.
    if (dates() == null || dates()!!.eventStartData() == null || dates()!!.eventStartData()!!.dateTime() == null) {
        return null
    }

    val dateFormatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")
        .withZone(DateTimeZone.forID("GMT"))
    return dateFormatter.parseDateTime(dates()!!.eventStartData()!!.dateTime()).toDate()
}

/**
 * The comparison ignores case, and a null source() gives false.
 */
fun DiscoveryEventDetailsData.isThirdPartyEvent() = "tmr".equals(source(), ignoreCase = true)
