/*
 * Turns a count of minutes into English hours-and-minutes text.
 */
package com.lanmefen.tdgarden.utils.extension

fun Int.displayDuration(): String {
    val hour = this / 60
    val minute = this % 60
    // Singular and plural are chosen per unit and a zero minute part is dropped: 61 gives "1 hour
    // 1 minute", 120 gives "2 hours" and 0 gives "0 minutes".
    return if (hour > 0)
        if (minute > 0)
            "$hour ${if (hour == 1) "hour" else "hours"} $minute ${if (minute == 1) "minute" else "minutes"}"
        else "$hour ${if (hour == 1) "hour" else "hours"}"
    else "$minute ${if (minute == 1) "minute" else "minutes"}"

}
