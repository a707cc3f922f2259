/*
 * String helpers for parsing and reformatting dates and clock times, case conversion under a fixed
 * locale, URL encoding, and opening a URL in another app. The date and time parsers catch every
 * exception and fall back to null, Pair(0, 0) or an empty string instead of throwing, so callers
 * must check for those fallbacks.
 */
package com.lanmefen.tdgarden.utils.extension

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Parses in UTC so the returned Date does not shift with the device time zone, while the pattern
 * is read with the default locale.
 */
fun String.toLocalDate(pattern: String): Date? {
  return try {
    val format = SimpleDateFormat(pattern, Locale.getDefault())
    format.timeZone = TimeZone.getTimeZone("UTC")
    format.parse(this)
  }
  catch (e: Exception) {
    null
  }
}

fun String?.dateToFormat(inputPattern: String, outputPattern: String): String? {
  this ?: return null
  return try {
    val date = SimpleDateFormat(inputPattern, Locale.getDefault()).parse(this)
    // Output always uses English so month and day names stay the same on every device, while the
    // input is parsed with the default locale and the device time zone.
    if (date != null) SimpleDateFormat(outputPattern, Locale.ENGLISH).format(date) else null
  }
  catch (e: Exception) {
    null
  }
}

fun String.containsAny(strings: Collection<String>, ignoreCase: Boolean = false): Boolean {
  return indexOfAny(strings, ignoreCase = ignoreCase) >= 0
}

/**
 * A fixed locale avoids locale-specific case rules such as the Turkish dotless i.
 */
fun String.toUpperCaseUS() = toUpperCase(Locale.US)

fun String.toLowerCaseUS() = toLowerCase(Locale.US)

/**
 * A null context or a blank string returns silently, but startActivity can still throw if no app
 * handles the Uri.
 */
fun String.openUrl(context: Context?) {
  context ?: return
  if (this.isBlank()) return
  val intent = Intent(Intent.ACTION_VIEW)
  intent.data = Uri.parse(this)
  context.startActivity(intent)
}

/**
 * Any failure, such as fewer than two parts or non-numeric text, yields Pair(0, 0).
 */
fun String.timeToPair(): Pair<Int, Int> {
  return try {
    this.split(*charArrayOf()).let {
      Pair(it[0].toInt(), it[1].toInt())
    }
  }
  catch (e: Exception) {
    Pair(0, 0)
  }
}

/**
 * Hours above 12 are reduced by 12 and both fields are padded to two digits, so 15 and 5 give
 * "03:05", and hour 0 stays "00".
 */
fun String.time24To12(): String {
  val time = this.timeToPair()
  return "${
    if (time.first > 12) (time.first - 12).toString().padStart(2, '0')
    else time.first.toString().padStart(2, '0')
  }:${time.second.toString().padStart(2, '0')}" + " ${if (time.first >= 12) "" else ""}"
}

fun String.time12To24(): String {
  // Only the text before the first space is parsed as hours and minutes.
  val (hour, minutes) = this.split(' ')[0].timeToPair()
  return when {
    this.contains("", true) -> {
      if (hour == 12) "${hour.toString().padStart(2, '0')}:${minutes.toString().padStart(2, '0')}"
      else "${(hour + 12).toString().padStart(2, '0')}:${minutes.toString().padStart(2, '0')}"
    }
    hour == 12 -> "00:${minutes.toString().padStart(2, '0')}"
    else -> "${hour.toString().padStart(2, '0')}:${minutes.toString().padStart(2, '0')}"
  }
}


/**
 * Encodes as UTF-8 form data, so a space becomes '+'.
 */
@Throws(UnsupportedEncodingException::class)
fun String.encodeUrl(): String = URLEncoder.encode(this, StandardCharsets.UTF_8.displayName())

fun String.toTimeEmkit(): String {
  val date = try {
    // The input is read as UTC, and unparsable text ends in an empty result.
    val format = SimpleDateFormat("yyyy-MM-d hh:mm:ss.S", Locale.getDefault())
    format.timeZone = TimeZone.getTimeZone("UTC")
    format.parse(this)
  }
  catch (e: Exception) {
    null
  }
  return date?.let { SimpleDateFormat("", Locale.US).format(it) } ?: ""
}
