/*
 * Pages through months, one page per month starting at startCalendar's month, with events looked
 * up by "yyyy-MM" key. The page count is the span between the first and last keys in the map's
 * iteration order. Each page is a MonthLayout built with that month's events and the shared
 * timeStamp. A page's day-select receiver is registered when the page is created and unregistered
 * when it is destroyed.
 */
package com.lanmefen.tdgarden.utils.widgets.calendar

import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter

import com.lanmefen.tdgarden.network.data.event.VenueEvent

import java.util.Calendar

class CalendarAdapter(
    private val events: Map<String, List<VenueEvent>>,
    private val startCalendar: Calendar, var timeStamp: Long
) : PagerAdapter() {

    /**
     * Fixed at construction, so replacing the map needs a new adapter.
     */
    private val size: Int

    init {
        // Changes the caller's Calendar to day 1, so each page's month is counted from the first
        // of the month.
        startCalendar.set(Calendar.DATE, 1)
        if (events.keys.size > 1) {
            val dateParts = events.keys.first().split("-")
            val dateSplitParts = events.keys.last().split("-")
            // Months between the first and last keys. For example, first key Y-11 and last key
            // (Y+1)-02 gives 12 + (2 - 11) = 3.
            val months = (dateSplitParts[0].toInt() - dateParts[0].toInt()) * 12 + (dateSplitParts[1].toInt() - dateParts[1].toInt())

            // Add 1 because we need to also show the first month
            size = months + 1
        } else {
            // One key gives one page; an empty map gives zero pages.
            size = events.keys.size
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val currentCal = Calendar.getInstance()
        currentCal.time = startCalendar.time
        currentCal.add(Calendar.MONTH, position)

        // Calendar.MONTH is zero-based, so it is shifted by one and zero-padded to match the map's
        // keys. A month with no key gets an empty list.
        val yearMonth = "${currentCal.get(Calendar.YEAR)}-${(currentCal.get(Calendar.MONTH) + 1).toString().padStart(2, '0')}"
        val itemView = MonthLayout(container.context, events[yearMonth] ?: arrayListOf(), currentCal, timeStamp)

        // Each registration here is matched by the unregisterReceiver call in destroyItem for the
        // same page.
        ContextCompat.registerReceiver(
            container.context,
            itemView.dayBroadCastReceiver,
            IntentFilter("com.b3connect.tdgarden.calendar_day_select"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        itemView.tag = "Position $position"
        container.addView(itemView)

        return itemView
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        if (item is MonthLayout) {
            container.context.unregisterReceiver(item.dayBroadCastReceiver)
            container.removeView(item)
        }
    }

    /**
     * The objects returned by instantiateItem are the page views themselves.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view == item

    override fun getCount(): Int = size
}
