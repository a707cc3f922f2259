package com.lanmefen.tdgarden.utils.consts

/**
 * Collection of all application constants
 * @constraint EVENT_KEY, EVENT_ID_KEY: define a bundle key name for event param
 * @constraint TD_EVENT_FORMAT, ISO_FORMAT, TIME_FORMAT: define a different formats for datetime values
 * */

object Const {

    const val EVENT_KEY = "event"
    const val EVENT_ID_KEY = "eventId"

    const val ISO_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"
    const val EMKIT_DATE_FORMAT = "yyyy-MM-d hh:mm:ss.S"
    const val TIME_FORMAT = "h:mm a"
    const val TD_EVENT_FORMAT = "MMMM d, yyyy @ hh:mm a"
    const val DAY_FORMAT = "d"
    const val TD_RESERVATION_DETAIL_FORMAT = "EEE, MMM d"
    const val TD_RESERVATION_LIST_FORMAT = "MMMM d, yyyy"
    const val MONTH_FORMAT = "MMMM"
    const val YEAR_FORMAT = "yyyy"

    const val CACHE_EVENT_CATEGORY = "event_list"
    const val CACHE_EVENT_LIST = "event_list"

    const val CALENDAR_SELECTED_DAY_INTENT_FILTER = "com.b3connect.tdgarden.calendar_day_select"
    const val CALENDAR_SELECTED_DAY = "selected_day"

}
