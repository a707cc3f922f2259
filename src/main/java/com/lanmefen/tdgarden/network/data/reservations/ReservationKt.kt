@file:JvmName("ReservationKt")

package com.lanmefen.tdgarden.network.data.reservations

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Parses an API timestamp given in UTC; yields null when it can't be parsed.
inline fun String.apiDateToObjectOrNull(): Date? = try {
    // The trailing 'Z' is matched as a literal, so the zone is fixed to UTC explicitly.
    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .parse(this)
} catch (e: Exception) {
    // Any parse failure becomes null instead of propagating.
    null
}
