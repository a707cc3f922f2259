/*
 * Data-binding adapters that fill TextViews from layout attributes: a string array is shown as
 * TextHelper's bullet spannable, and a VenueEvent becomes a date line. The eventDate adapter shows
 * "TBD" when the event asks for it and blank text when there is no event. Otherwise it calls
 * prepareDateText, which parses the start and end strings as UTC and picks a format by whether the
 * two fall on the same local day, month or year.
 */
package com.lanmefen.tdgarden.utils.data_binding

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.lanmefen.tdgarden.network.data.event.VenueEvent
import com.lanmefen.tdgarden.utils.helpers.TextHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmStatic

object TextViewAdapters {

    @JvmStatic
    @BindingAdapter("bulletList")
    fun setBulletList(view: TextView, strings: Array<String>) {
        // A null result from the helper is replaced by empty text so the view is cleared rather
        // than keeping stale content.
        view.text = TextHelper.getBulletSpannableList(strings) ?: ""
    }

    @JvmStatic
    @BindingAdapter("eventDate")
    fun tdHomeDate(textView: TextView, event: VenueEvent?) {
        // When the event is non-null the let block returns Unit, so the elvis branch runs only for
        // a null event and clears the text.
        event?.let {
            if (it.showTBDDate) {
                textView.text = "TBD"
            } else {
                textView.text = prepareDateText(it)
            }
        } ?: "".also {
            textView.text = it
        }
    }

    @JvmStatic
    fun prepareDateText(event: VenueEvent): String {
        // Both strings use the same pattern in UTC, and any exception thrown while parsing makes
        // that date null instead of failing the binding.
        val startDate: Date? = try {
            SimpleDateFormat("yyyy-MM-d HH:mm:ss.S", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.parse(event.eventStartDate)
        } catch (e: Exception) {
            null
        }
        val endDate: Date? = try {
            SimpleDateFormat("yyyy-MM-d HH:mm:ss.S", Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.parse(event.eventEndDate)
        } catch (e: Exception) {
            null
        }

        // A missing start gives empty text even if the end parsed, while a missing end shows only
        // the full start date and time.
        return if (startDate == null || endDate == null) {
            if (startDate == null) {
                ""
            } else {
                SimpleDateFormat("MMMM d, yyyy @ hh:mm a", Locale.US)
                    .format(startDate)
            }
        } else {
            // Calendar.getInstance uses the device's default time zone, so "same day" here means
            // the same local day, matching the output formatters, which also use the default zone.
            val c1: Calendar = Calendar.getInstance()
            val c2: Calendar = Calendar.getInstance()
            c1.timeInMillis = endDate.time

            c2.timeInMillis = startDate.time

            return when {
                // Same year and day-of-year gives a single start date with time, shaped "MMMM d,
                // yyyy @ hh:mm a", and the end time is dropped.
                c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                        && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR) -> {
                    SimpleDateFormat("MMMM d, yyyy @ hh:mm a", Locale.US)
                        .format(startDate)
                }

                // The year test compares formatted year strings. Events that span different years
                // fall to the last branch, which prints both full dates, "MMMM d, yyyy - MMMM d,
                // yyyy".
                SimpleDateFormat("yyyy", Locale.US)
                    .format(startDate) == SimpleDateFormat("yyyy", Locale.US).format(endDate) -> {
                    // Within one month the month is printed once, as "MMMM d - d, yyyy". Across
                    // months both month names appear, as "MMMM d - MMMM d, yyyy".
                    if (SimpleDateFormat("MMMM", Locale.US)
                            .format(startDate) == SimpleDateFormat("MMMM", Locale.US)
                            .format(endDate)
                    ) "${
                        SimpleDateFormat(
                            "MMMM",
                            Locale.US
                        ).format(startDate)
                    } ${
                        SimpleDateFormat(
                            "d",
                            Locale.US
                        ).format(startDate)
                    } - ${
                        SimpleDateFormat(
                            "d",
                            Locale.US
                        ).format(endDate)
                    }, ${
                        SimpleDateFormat("yyyy", Locale.US)
                            .format(startDate)
                    }" else "${
                        SimpleDateFormat(
                            "MMMM",
                            Locale.US
                        ).format(startDate)
                    } ${
                        SimpleDateFormat(
                            "d",
                            Locale.US
                        ).format(startDate)
                    } - ${
                        SimpleDateFormat(
                            "MMMM",
                            Locale.US
                        ).format(endDate)
                    } ${
                        SimpleDateFormat(
                            "d",
                            Locale.US
                        ).format(endDate)
                    }, ${
                        SimpleDateFormat("yyyy", Locale.US)
                            .format(startDate)
                    }"
                }

                else -> "${SimpleDateFormat("MMMM", Locale.US).format(startDate)} ${
                    SimpleDateFormat(
                        "d",
                        Locale.US
                    ).format(startDate)
                }, ${
                    SimpleDateFormat("yyyy", Locale.US)
                        .format(startDate)
                } - ${SimpleDateFormat("MMMM", Locale.US).format(endDate)} ${
                    SimpleDateFormat(
                        "d",
                        Locale.US
                    ).format(endDate)
                }, ${SimpleDateFormat("yyyy", Locale.US).format(endDate)}"
            }
        }
    }
}
