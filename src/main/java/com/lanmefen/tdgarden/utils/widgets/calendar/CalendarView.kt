/*
 * Shows a calendar that pages by month and has back and next arrows. Setting events sorts them by
 * key, then rebuilds the CalendarAdapter on the next UI message. It opens on today's month and
 * starts with the next upcoming event as the selected time. While the view is attached, a
 * broadcast receiver listens for the same day-select action the month pages register for. It
 * stores the picked day as the adapter's timestamp and forwards it to daySelectListener. Page
 * changes update the arrows and report the new page height through monthHeightChange.
 */
package com.lanmefen.tdgarden.utils.widgets.calendar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.data.event.VenueEvent
import com.lanmefen.tdgarden.presentation.share.listeners.DefaultPageChangeListener
import com.lanmefen.tdgarden.utils.widgets.WrapContentViewPager

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.math.max
import kotlin.math.min

class CalendarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet
) :
    FrameLayout(context, attrs) {

    private val pager = WrapContentViewPager(context)
    private var adapter: CalendarAdapter? = null
    private val backArrow: ImageView = ImageView(context)
    private val nextArrow: ImageView = ImageView(context)

    /**
     * Zero-padded "yyyy-MM" keys sort in date order as strings, and CalendarAdapter's first and
     * last keys depend on that. Every assignment, including null, rebuilds the pager.
     */
    var events: Map<String, List<VenueEvent>>? = null
        set(value) {
            field = value?.toSortedMap()
            setupFragment()
        }

    var daySelectListener: ((Day) -> Unit)? = null

    private var oldHeight: Int = 0
    var monthHeightChange: ((Int) -> Unit)? = null

    /**
     * The stored timestamp only reaches pages that the adapter creates afterwards. Pages already
     * built keep the value they were given.
     */
    private val dayReceiver = object : BroadcastReceiver() {
        override fun onReceive(contex: Context?, intent: Intent?) {
            intent?.getParcelableExtra<Day>("selected_day")?.let { day ->
                val calendar = Calendar.getInstance()
                // Clearing first leaves every other field at zero, so the time is midnight of the
                // chosen day in the default zone. Day.month is already zero-based, as Calendar
                // expects.
                calendar.clear()
                calendar.set(day.year, day.month, day.day)
                adapter?.timeStamp = calendar.timeInMillis
                daySelectListener?.invoke(day)
            }
        }
    }

    private val backParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    private val nextParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)


    init {
        backArrow.setImageResource(R.drawable.ic_back_arrow)
        nextArrow.setImageResource(R.drawable.ic_next_arrow)

        val btnTextSize = 6f
        backParams.gravity = GravityCompat.START
        // The margin is 6 dp in pixels; for example, density 2 gives 12 px. The side margin is a
        // seventh of the screen width, so 1080 px gives 154 px.
        backParams.topMargin = (Resources.getSystem().displayMetrics.density * btnTextSize).toInt()
        backParams.marginStart = resources.displayMetrics.widthPixels / 7

        nextParams.gravity = GravityCompat.END
        nextParams.topMargin = (Resources.getSystem().displayMetrics.density * btnTextSize).toInt()
        nextParams.marginEnd = resources.displayMetrics.widthPixels / 7

        backArrow.setOnClickListener {
            // Clamped at page 0 so the back arrow never targets a negative page.
            pager.setCurrentItem(max(0, pager.currentItem - 1), true)
        }
        nextArrow.setOnClickListener {
            // Clamped to the last page, count - 1.
            pager.setCurrentItem(min((adapter?.count ?: 0) - 1, pager.currentItem + 1), true)
        }

        // Gives the pager an id that no other view uses.
        pager.id = View.generateViewId()
        pager.addOnPageChangeListener(object : DefaultPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Back is hidden only on the first page. Next is hidden from the last page on, and
                // when there is no adapter.
                backArrow.visibility = when (position) {
                    0 -> GONE
                    else -> VISIBLE
                }

                nextArrow.visibility = when {
                    position >= (adapter?.count?.minus(1) ?: 0) -> GONE
                    else -> VISIBLE
                }

                // Reported on every page selection so the host can resize to the month now shown.
                val currentHeight = pager.getCurrentViewHeight()
                monthHeightChange?.invoke(currentHeight)
                oldHeight = currentHeight
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached; onDetachedFromWindow undoes it.
        ContextCompat.registerReceiver(
            context,
            dayReceiver,
            IntentFilter("com.b3connect.tdgarden.calendar_day_select"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Pairs with the registration in onAttachedToWindow.
        context.unregisterReceiver(dayReceiver)
    }

    private fun setupFragment() {
        // Deferred with post, so the work runs later on the UI thread rather than inside the
        // setter.
        post {
            if (events == null) {
                // With no events, the adapter has zero pages and only the arrows and the empty
                // pager are added.
                adapter = CalendarAdapter(emptyMap(), Calendar.getInstance(), 0)
                pager.adapter = adapter
            } else {
                // Because the map is sorted, this is the first event of the earliest month. Its
                // start month becomes page 0.
                val event = events!!.values.firstOrNull()?.get(0)

                val currentCal = Calendar.getInstance().apply {
                    this[Calendar.MILLISECOND] = 0
                    this[Calendar.HOUR_OF_DAY] = 0
                    this[Calendar.MINUTE] = 0
                    this[Calendar.SECOND] = 0
                }
                // Searches from today's month at midnight, with the month passed as 1-based. The
                // result's start time becomes the adapter's timestamp, or the current time if
                // nothing is found.
                var scrollToPosition = findNextEvent(
                    events ?: mapOf(),
                    currentCal[Calendar.YEAR],
                    currentCal[Calendar.MONTH] + 1,
                    currentCal.timeInMillis
                )
                // Today's year and zero-based month, kept before currentCal is moved to the start
                // month.
                val today = currentCal[Calendar.YEAR] to currentCal[Calendar.MONTH]

                // Falls back to the current date when there is no event or its start date cannot
                // be parsed.
                currentCal.time = event?.eventStartDate?.toDate()
                    ?: Date()
                currentCal[Calendar.MILLISECOND] = 0
                currentCal[Calendar.HOUR] = 0
                currentCal[Calendar.MINUTE] = 0
                currentCal[Calendar.SECOND] = 0


                adapter = CalendarAdapter(
                    events!!, currentCal, scrollToPosition?.eventStartDate?.toDate()?.time
                        ?: System.currentTimeMillis()
                )
                pager.adapter = adapter

                // Months from the start month to today. For example, start month index 10 of year
                // Y and today's month index 1 of Y+1 gives 12 + (1 - 10) = 3. If today is before
                // the start month, it is floored at 0.
                val monthsDiff = max(0, (today.first - currentCal[Calendar.YEAR]) * 12 +
                        (today.second - currentCal[Calendar.MONTH]))

                pager.setCurrentItem(monthsDiff)

                // Applies the same arrow rules as onPageSelected to the page opened first.
                backArrow.visibility = when (monthsDiff) {
                    0 -> GONE
                    else -> VISIBLE
                }

                nextArrow.visibility = when {
                    monthsDiff < (adapter?.count?.minus(1) ?: 0) -> VISIBLE
                    else -> GONE
                }
            }

            // Cleared before re-adding so repeated setups never add the pager or arrows twice. The
            // arrows are added after the pager so they draw above it.
            removeAllViews()
            addView(pager, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

            addView(backArrow, backParams)
            addView(nextArrow, nextParams)
        }
    }

    // Parses an event start date given in UTC; null if it can't be parsed
    private fun String.toDate(): Date? = try {
        // When parsing, the single "d" accepts one- or two-digit days. Times are read in UTC, and
        // any parse error returns null.
        SimpleDateFormat("yyyy-MM-d HH:mm:ss.S", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.parse(this)
    } catch (e: Exception) {
        null
    }

    /**
     * Recursively searches for the next event that occurs after the given timestamp
     * by incrementing the month until a valid event is found or no more months are available.
     *
     * @param events A map with date strings ("yyyy-MM") as keys and lists of events (VenueEvent) as values.
     * @param year The year to start searching from.
     * @param month The month to start searching from.
     * @param todayTimestamp The timestamp to compare the event's start date with.
     * @return The first VenueEvent found that occurs after the given timestamp, or null if no such event exists.
     */
    private tailrec fun findNextEvent(
        events: Map<String, List<VenueEvent>>,
        year: Int,
        month: Int,
        todayTimestamp: Long
    ): VenueEvent? {
        // Handle rollover to the next year if month exceeds December
        val actualMonth = if (month > 12) 1 else month
        // Months only rise by one per call from at most 12, so 13 is the only overflow. For
        // example, (Y, 13) becomes (Y+1, 1).
        val actualYear = if (month > 12) year + 1 else year

        // Format the date string to "yyyy-MM"
        val dateString = "${actualYear}-${actualMonth.toString().padStart(2, '0')}"

        // If no events exist for the given month, return null
        val monthEvents = events[dateString] ?: return null

        // Find the first event that occurs after the given timestamp
        val nextEvent = monthEvents.firstOrNull {
            (it.eventStartDate?.toDate()?.time ?: 0L) > todayTimestamp
        }
        // An event whose start date is missing or cannot be parsed counts as time 0 and is never
        // picked. Among later events, the list order decides which one wins.
        if (nextEvent != null) {
            return nextEvent
        }

        // Recur to the next month
        return findNextEvent(events, actualYear, actualMonth + 1, todayTimestamp)
    }

}
