/*
 * Holds one venue event as a parcelable list item. The secondary constructor copies a parent event
 * but takes its start date, end date and ticket link from one occurrence. Two lazily built keys
 * parse eventStartDate as UTC text and reformat it as a month key or a day key for grouping. Each
 * key is an empty string when the start date is null or fails to parse. showTBDDate reads the flag
 * on the first occurrence only.
 */
package com.lanmefen.tdgarden.network.data.event

import android.os.Parcelable
import com.lanmefen.tdgarden.presentation.share.models.IListItem
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Parcelize
data class VenueEvent (
    val eventId: Int? = null,
    val eventTitle: String? = null,
    val eventShortDescription: String? = null,
    val eventDescriptionHTML: String? = null,
    val eventStartDate: String? = null,
    val eventEndDate: String? = null,
    val eventImage1: String? = null,
    val metaData1: String? = null,
    val occurrences: List<Occurrence>? = null,
    val ticketUrl: String? = null,
    val categories: ArrayList<VenueCategory>? = null,

    ): Parcelable, IListItem {
    /**
     * Keeps the parent's full occurrences list, so showTBDDate on the result still reads the
     * parent's first occurrence, not the one passed in.
     */
    constructor(event: VenueEvent, occurrence: Occurrence) : this(
        event.eventId,
        event.eventTitle,
        event.eventShortDescription,
        event.eventDescriptionHTML,
        occurrence.eventStartDate,
        occurrence.eventStopDate,
        event.eventImage1,
        event.metaData1,
        event.occurrences,
        occurrence.ticketURL,
        event.categories
    )
    /**
     * Not written to the parcel, so it is rebuilt lazily after unparceling. The output format has
     * no time zone set, so it uses the device zone: "2009-12-31 23:00:00.0" UTC becomes "2010-01"
     * on a device east of UTC.
     */
    @Suppress("JoinDeclarationAndAssignment")
    @IgnoredOnParcel val dateKey : String by lazy {
        fun inputDate(dateStr: String): Date? {
            var date: Date? = null
            // A parse error is swallowed and leaves date null, which yields an empty key.
            try {
                // A single d accepts both one- and two-digit days, such as "2009-12-5".
                var unparsedPattern = "yyyy-MM-d HH:mm:ss.S"
                var inputDateFormat = SimpleDateFormat(unparsedPattern, Locale.getDefault())
                inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                date = inputDateFormat.parse(dateStr)
            } catch (ex: Exception) {
            }
            return date;
        }

        fun dateyyyyMM(date: Date?): String {
            var formattedDate: String = ""
            if (date != null) {
                var outputFormat = java.text.SimpleDateFormat("yyyy-MM", Locale.US)
                formattedDate = outputFormat?.format(date) ?: "" // 2009-12
            }
            return formattedDate
        }

        var cal_dateKey = ""
        eventStartDate?.let {
            cal_dateKey = dateyyyyMM(inputDate(it))
        }

        cal_dateKey
    }
    /**
     * Uses the same parsing as dateKey but keeps the day, for example "2009-12-31", with the same
     * device-zone shift.
     */
    @Suppress("JoinDeclarationAndAssignment")
    @IgnoredOnParcel val calendarKey : String by lazy {
        fun inputDate(dateStr: String): Date? {
            var date: Date? = null
            try {
                var unparsedPattern = "yyyy-MM-d HH:mm:ss.S"
                var inputDateFormat = SimpleDateFormat(unparsedPattern, Locale.getDefault())
                inputDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                date = inputDateFormat.parse(dateStr)
            } catch (ex: Exception) {
            }
            return date;
        }

        fun datedashyyyyMMdd(date: Date?): String {
            var formattedDate: String = ""
            if (date != null) {
                var outputFormat = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US)
                formattedDate = outputFormat?.format(date) ?: "" // 2009-12-31
            }
            return formattedDate
        }

        var cal_dateKey = ""
        eventStartDate?.let {
            cal_dateKey = datedashyyyyMMdd(inputDate(it))
        }

        cal_dateKey
    }
    val showTBDDate: Boolean
        get() {
            // This is false when occurrences is null or empty, or when the first flag is null.
            return occurrences?.getOrNull(0)?.startTimeTBD ?: false
        }
}
