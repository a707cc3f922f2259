/*
 * Date helpers that compare calendar days in the device's default time zone and format a date with
 * a pattern and locale.
 */
package com.lanmefen.tdgarden.utils.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

fun Date.theSameDayAs(date: Date): Boolean {
    val c1: Calendar = Calendar.getInstance()
    val c2: Calendar = Calendar.getInstance()
    c1.timeInMillis = date.time
    c2.timeInMillis = this.time
    // Only year and day-of-year are compared, so two instants one minute apart across local
    // midnight count as different days.
    if (c1[Calendar.YEAR] == c2[Calendar.YEAR] && c1[Calendar.DAY_OF_YEAR] == c2[Calendar.DAY_OF_YEAR])
        return true

    return false
}

fun Date.afterOrTheSameDay(date: Date): Boolean {
    val c1: Calendar = Calendar.getInstance()
    val c2: Calendar = Calendar.getInstance()
    c1.timeInMillis = date.time
    c2.timeInMillis = this.time

    // True for any time on the same local day, even an earlier one, or for a strictly later
    // instant.
    return (c1[Calendar.YEAR] == c2[Calendar.YEAR] && c1[Calendar.DAY_OF_YEAR] == c2[Calendar.DAY_OF_YEAR]) || this.after(date)
}

/**
 * Uses the US locale unless another is passed.
 */
fun Date.displayDateWith(pattern: String, locale: Locale = Locale.US): String {
    return SimpleDateFormat(pattern, locale).format(this)
}
