/*
 * Draws one month as a seven-column calendar grid under a header that holds the month name and
 * weekday labels, and lets the user pick a day. The constructor builds daysArray, including
 * leading and trailing cells from neighbouring months marked hidden. It attaches each day's events
 * and fills the shared logo map. onMeasure makes the cells square and sets the height from
 * weekNumber. draw then walks the grid row by row through drawDay, which passes cells with events
 * to the single-event or multiple-event drawer. Selection travels by broadcast: taps and the
 * constructor send the chosen Day, and dayBroadCastReceiver stores it and redraws.
 */
package com.lanmefen.tdgarden.utils.widgets.calendar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.updateBounds

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.network.data.event.VenueEvent

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

class MonthLayout : View {
    private var viewWidth: Int = 0
    private var monthHeight: Int = 0
    private val daysName =
        arrayOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")
    private val boldTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val bookTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textColorEvent: Int = ContextCompat.getColor(context, R.color.black)
    private val textColorSelected: Int = ContextCompat.getColor(context, R.color.white)
    private val textColorEmpty: Int = ContextCompat.getColor(context, R.color.gray_136)
    private val bgColor: Int = ContextCompat.getColor(context, R.color.white)
    private val bgColorSelected: Int = ContextCompat.getColor(context, R.color.gold)
    private val textSizeHeader: Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            15f,
            Resources.getSystem().displayMetrics
        )
    private val textSizeSubHeader: Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            10f,
            Resources.getSystem().displayMetrics
        )
    private val textSizeSmall: Float =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            8f,
            Resources.getSystem().displayMetrics
        )
    private var horizontalSpace: Float = 4 * Resources.getSystem().displayMetrics.density
    internal var verticalSpace: Float = 5 * Resources.getSystem().displayMetrics.density
    private val topSpace: Float = 19 * Resources.getSystem().displayMetrics.density
    /**
     * Starts as an upper bound for the cell size; onMeasure overwrites it with cellWidth so cells
     * are square, which means a later measure can only keep or shrink it.
     */
    internal var cellHeight: Float = 60 * Resources.getSystem().displayMetrics.density
    internal val headerHeight: Float = 60 * Resources.getSystem().displayMetrics.density
    private var cellWidth: Float = 0.toFloat()
    /**
     * Scratch bounds shared by every text measurement; the event drawers read the day-number
     * bounds that drawDay leaves here, so the order of measuring matters.
     */
    private val tmpTextRect = Rect()
    private val monthName: String
    /**
     * Set to 4, 5 or 6 by the constructor; both onMeasure and draw use it as the number of grid
     * rows.
     */
    internal var weekNumber: Int = 0
    /**
     * Cells in grid order, index = row * 7 + column, starting with any hidden days from the
     * previous month.
     */
    internal val daysArray = mutableListOf<Day>()
    /**
     * The day currently highlighted; only the receiver and the constructor assign it, and drawDay
     * re-syncs each cell against it.
     */
    private var selectedDay: Day? = null

    private val gestureListener: GestureDetector by lazy {
        GestureDetector(context, CalendarGestureListener { x, y ->
            // map the tap position to a cell index
            val column =
                ceil(x / (this.measuredWidth / 7.toDouble())).toInt()
            val row =
                Math.max(
                    ceil((y - headerHeight).toDouble() / (cellHeight + verticalSpace)).toInt(),
                    0
                )
            // Row and column are 1-based after ceil: with cellHeight + verticalSpace = 130, a tap
            // 200 below the header in the third column gives row 2, column 3, index 7 + 2 = 9.
            // Taps in the header clamp row to 0 and give a negative index, which is rejected.
            val day = (row - 1) * 7 + column - 1
            if (day in 0..daysArray.size) {
                // Hidden days from neighbouring months cannot be picked; the lambda returns
                // without broadcasting.
                val selectedDay = daysArray[day].takeUnless { it.hidden } ?: return@CalendarGestureListener
                // Selection state is not changed here; only dayBroadCastReceiver updates
                // selectedDay, so the highlight moves once that receiver gets this broadcast.
                val intent = Intent("com.b3connect.tdgarden.calendar_day_select")
                intent.putExtra("selected_day", selectedDay)
                context.sendBroadcast(intent)
            }
        })
    }

    /**
     * Returning true claims the whole gesture, so the detector keeps getting the events that
     * follow ACTION_DOWN.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureListener.onTouchEvent(event)
        return true
    }

    val dayBroadCastReceiver = object :
        BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent ?: return
            val day = intent.getParcelableExtra<Day>("selected_day")
            // Clears the flag on the previous day before marking the new one, so at most one
            // stored Day carries selected = true.
            if (day != selectedDay) {
                selectedDay?.selected = false
                day?.selected = true
                selectedDay = day
                // postInvalidate rather than invalidate, so the redraw can be requested from any
                // thread.
                postInvalidate()
            }
        }
    }

    /**
     * Builds the whole grid up front. The passed Calendar is changed in place, first to the 1st
     * and then day by day, so afterwards it points past the grid's last cell.
     */
    constructor(context: Context, events: List<VenueEvent> = emptyList(), month: Calendar = Calendar.getInstance(), selectedDayTimeStamp: Long = 0) : super(context) {
        boldTextPaint.typeface = ResourcesCompat.getFont(
            context,
            R.font.gotham_bold
        )
        bookTextPaint.typeface = ResourcesCompat.getFont(
            context,
            R.font.gotham_book
        )
        backgroundPaint.style = Paint.Style.FILL
        setBackgroundColor(ContextCompat.getColor(context, R.color.gray_250))// background of calendar

        monthName = month.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US)?.uppercase(
            Locale.US) ?: ""

        // This is the number of leading cells before the 1st (SUNDAY=1 gives 0, SATURDAY=7 gives
        // 6). month is first moved to the first day of its month.
        month.set(Calendar.DAY_OF_MONTH, 1)
        val row = month.get(java.util.Calendar.DAY_OF_WEEK) - 1
        val numDays = month.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)

        // Leading cells plus days decide the row count: a month starting Wednesday (3 leading)
        // with 31 days gives 34, above 28 but not 35, so 5 weeks and 35 cells.
        val has5weeks =
            if (row + numDays > 28)
                1
            else
                0

        // A 31-day month starting Saturday gives 6 + 31 = 37 > 35, so 6 rows; a 28-day month
        // starting Sunday gives 28, which stays at 4 rows.
        val has6weeks =
            if (row + numDays > 35)
                1
            else
                0

        weekNumber = if (has6weeks == 1)
            6
        else if (has5weeks == 1)
            5
        else
            4

        val cellNumber =
            if (has6weeks == 1)
                42
            else if (has5weeks == 1)
                35
            else
                28

        // draw hidden days *first*
        if (row > 0)
            // Stepping back row days moves month to the grid's first cell, e.g. from a Wednesday
            // the 1st back 3 days to the previous Sunday.
            month.add(Calendar.DATE, -row)

        // Each cell looks up events by the yyyy-MM-dd text formatted below, so calendarKey must
        // use that same format to match.
        val eventsMap = events.groupBy { it.calendarKey }

        // The default timestamp of 0 is the epoch, so nothing starts selected unless the grid
        // covers that date.
        val selectedDay = Date(selectedDayTimeStamp)

        (0..cellNumber).map {
            val selectedCalendar = Calendar.getInstance()
            val dayCalendar = Calendar.getInstance()
            selectedCalendar.timeInMillis = selectedDay.time
            dayCalendar.timeInMillis = month.time.time
            // Compares year and day of year in the default time zone, so any time of day on the
            // selected date matches.
            val isSelected = selectedCalendar.get(Calendar.YEAR) == dayCalendar.get(Calendar.YEAR) &&
                    selectedCalendar.get(Calendar.DAY_OF_YEAR) == dayCalendar.get(Calendar.DAY_OF_YEAR)
            val day = Day(
                month, eventsMap.getOrElse(SimpleDateFormat(
                    "yyyy-MM-dd",
                    Locale.US
                ).format(month.time)) { null },
                isSelected,
                monthName != month.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US)?.uppercase(Locale.US)
            )
            daysArray.add(day)
            // A preselected day is announced at build time with the same action and extra as a
            // tap.
            if (day.selected) {
                this.selectedDay = day
                val intent = Intent("com.b3connect.tdgarden.calendar_day_select")
                intent.putExtra("selected_day", day)
                context.sendBroadcast(intent)
            }
            month.add(Calendar.DATE, 1)
        }

        // teamLogos lives in the companion object, so every instance writes the same two entries
        // into one shared map.
        teamLogos["bruins"] = AppCompatResources.getDrawable(context, R.drawable.bruins)
        teamLogos["celtics"] = AppCompatResources.getDrawable(context, R.drawable.celtics)
        setWillNotDraw(false)
    }

    /**
     * Attributes are ignored, so an inflated view shows the current month with no events and no
     * selection.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        // Fits seven columns and eight gaps into the width. With density 2 and width 1080, (1080 -
        // 64) / 7 ≈ 145, but the starting cellHeight of 120 caps it at 120.
        cellWidth = min((viewWidth - 8 * horizontalSpace) / 7, cellHeight)
        cellHeight = cellWidth
        // Continuing the example, 5 rows give 5 * (120 + 10) + 120 = 770 pixels.
        monthHeight = (weekNumber * (cellHeight + verticalSpace) + headerHeight).toInt()
        setMeasuredDimension(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(monthHeight, MeasureSpec.EXACTLY)
        )
    }

    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        if (canvas == null) return
        bookTextPaint.textAlign = Paint.Align.LEFT
        // Nothing is laid out until onMeasure has set viewWidth.
        if (viewWidth == 0) return
        backgroundPaint.color = bgColor
        canvas.drawRect(0f, 0f, viewWidth.toFloat(), headerHeight, backgroundPaint)
        boldTextPaint.textSize = textSizeHeader
        boldTextPaint.color = textColorEvent
        boldTextPaint.getTextBounds(monthName, 0, monthName.length, tmpTextRect)
        // The month name is centred horizontally, with its baseline one text height plus topSpace
        // below the top.
        canvas.drawText(
            monthName,
            (viewWidth - tmpTextRect.width()) / 2f,
            tmpTextRect.height() + topSpace,
            boldTextPaint
        )
        canvas.save()
        // Weekday labels sit one month-name height plus two topSpace below the top, inside the
        // header band.
        canvas.translate(0f, tmpTextRect.height() + 2 * topSpace)

        boldTextPaint.color = textColorEvent
        boldTextPaint.textSize = textSizeSubHeader

        daysName.forEach { day ->
            boldTextPaint.getTextBounds(day, 0, day.length, tmpTextRect)
            // Each label is right-aligned within its column, matching the day numbers drawn by
            // drawDay.
            canvas.drawText(
                day,
                cellWidth - tmpTextRect.width(),
                tmpTextRect.height() - horizontalSpace / 2,
                boldTextPaint
            )
            canvas.translate(cellWidth + horizontalSpace, 0f)
        }

        canvas.restore()

        // The grid starts one horizontal gap in from the left and one vertical gap below the
        // header.
        canvas.translate(horizontalSpace, headerHeight + verticalSpace)

        (0 until weekNumber).forEach { j ->
            canvas.save()
            (0 until 7).forEach { i ->
                drawDay(canvas, j * 7 + i)
                canvas.translate(cellWidth + horizontalSpace, 0f)
            }
            canvas.restore()
            // save/restore rewinds the horizontal steps, so each row starts at the left again
            // before moving down one row.
            canvas.translate(0f, cellHeight + verticalSpace)
        }
    }

    private fun drawDay(canvas: Canvas, dayIndex: Int) {
        val day = daysArray[dayIndex]
        // Re-derives the flag from selectedDay on every pass, so cells stay in step after the
        // receiver changes the selection.
        day.selected = day == selectedDay
        if (day.selected)
            selectedDay = day

        // Hidden cells draw nothing, leaving the view's gray background showing.
        if (day.hidden)
            return
        backgroundPaint.color = bgColor
        canvas.drawRect(0f, 0f, cellWidth, cellHeight, backgroundPaint)

        // Days with events use the bold paint. Either way, tmpTextRect ends up holding the day
        // number's bounds, which the event drawers rely on.
        if (day.hasEvents) {
            boldTextPaint.textSize = textSizeSubHeader
            boldTextPaint.color = if (day.selected) textColorSelected else textColorEvent
            boldTextPaint.getTextBounds(day.day.toString(), 0, day.day.toString().length, tmpTextRect)
        } else {
            bookTextPaint.textSize = textSizeSubHeader
            bookTextPaint.color = if (day.selected) textColorSelected else textColorEmpty
            bookTextPaint.getTextBounds(
                day.day.toString(),
                0,
                day.day.toString().length,
                tmpTextRect
            )
        }

        // The highlight is a bgColorSelected band across the top of the cell, just tall enough for
        // the number plus verticalSpace.
        if (day.selected) {
            backgroundPaint.color = bgColorSelected
            canvas.drawRect(
                0f,
                0f,
                cellWidth,
                tmpTextRect.height() + verticalSpace,
                backgroundPaint
            )
        }

        // Right-aligns the number in the top-right corner, leaving verticalSpace to the right
        // edge.
        canvas.drawText(
            day.day.toString(),
            cellWidth - tmpTextRect.width() - verticalSpace,
            (tmpTextRect.height()) + horizontalSpace / 2,
            if (!day.hasEvents) bookTextPaint else boldTextPaint
        )
        // Event names are then drawn centred at cellWidth / 2; draw sets the alignment back to
        // LEFT at the start of each pass.
        bookTextPaint.textAlign = Paint.Align.CENTER
        if (day.hasEvents) {
            if (day.eventNames.size > 1) {
                drawDayEventForMultipleEvents(canvas, day)
            } else if (day.eventNames.size == 1) {
                drawDayEventSingle(canvas, day)
            }
        }
    }

    /**
     * Handles two or more events. When both team names are present it draws two logos side by
     * side. When one is present it draws that logo plus the first other event's name. Otherwise it
     * draws only the first event name.
     */
    private fun drawDayEventForMultipleEvents(canvas: Canvas, day: Day) {
        if (day.eventNames.contains("Bruins") && day.eventNames.contains("Celtics")) {
            val bruins = teamLogos["bruins"]
            val celtics = teamLogos["celtics"]
            if (bruins != null && celtics != null) {
                // Fits the logo into a half-cell box while keeping its aspect ratio: with
                // cellWidth 120 and a drawable 200 wide and 100 tall, width is 60 and size
                // (height) is 60 * 100 / 200 = 30.
                val size =
                    if (celtics.intrinsicHeight < celtics.intrinsicWidth) ((cellWidth / 2f) * celtics.intrinsicHeight / celtics.intrinsicWidth).toInt() else (cellWidth / 2f).toInt()
                val width = if (celtics.intrinsicHeight > celtics.intrinsicWidth) ((cellWidth / 2f) * celtics.intrinsicWidth / celtics.intrinsicHeight).toInt() else (cellWidth / 2f).toInt()
                val left = ((cellWidth / 2f - width) / 2f).roundToInt()
                // tmpTextRect.top is the day number's top relative to its baseline and is
                // negative, so subtracting it pushes the logo down by about the number's height
                // before centring.
                val top = ((cellHeight - tmpTextRect.top - size) / 2f).roundToInt()
                celtics.updateBounds(left, top, left + width, top + size)
                celtics.draw(canvas)

                val size2 =
                    if (bruins.intrinsicHeight < bruins.intrinsicWidth) ((cellWidth / 2) * bruins.intrinsicHeight / bruins.intrinsicWidth).toInt() else (cellWidth / 2).toInt()
                val width2 = if (bruins.intrinsicHeight > bruins.intrinsicWidth) ((cellWidth / 2) * bruins.intrinsicWidth / bruins.intrinsicHeight).toInt() else (cellWidth / 2).toInt()
                val top2 = ((cellHeight - tmpTextRect.top - size2) / 2f).roundToInt()
                // Same sizing as the first logo, shifted into the right half of the cell.
                val left2 = ((cellWidth / 2 - width2) / 2 + cellWidth / 2).roundToInt()
                bruins.updateBounds(left2, top2, left2 + width2, top2 + size2)
                bruins.draw(canvas)
            }
        } else if (day.eventNames.contains("Bruins")) {
            bookTextPaint.color = textColorEvent
            bookTextPaint.textSize = textSizeSmall
            teamLogos["bruins"]?.run {
                val bruins = this
                // Taken before tmpTextRect is overwritten by measuring in the small size; that
                // second height then stands in for the event-name line.
                val dayNumberHeight = tmpTextRect.height()
                bookTextPaint.getTextBounds(day.day.toString(), 0, day.day.toString().length, tmpTextRect)
                // Height left after the name line, the day number and two gaps: with cellHeight
                // 120, small text 12, gaps 10 and number 18, that is 120 - 12 - 10 - 18 - 10 = 70.
                val bruinsWorkableHeight = cellHeight - tmpTextRect.height() - verticalSpace - dayNumberHeight - verticalSpace

                // The longer side gets the workable height and the other side is scaled by the
                // aspect ratio; a square drawable gets the full height both ways.
                val size =
                    if (bruins.intrinsicHeight < bruins.intrinsicWidth) (bruinsWorkableHeight * bruins.intrinsicHeight / bruins.intrinsicWidth).toInt() else bruinsWorkableHeight.toInt()
                val width =
                    if (bruins.intrinsicHeight > bruins.intrinsicWidth) (bruinsWorkableHeight * bruins.intrinsicWidth / bruins.intrinsicHeight).toInt() else bruinsWorkableHeight.toInt()
                val top = dayNumberHeight + verticalSpace.toInt()
                val left = ((cellWidth - width) / 2f).roundToInt()
                bruins.updateBounds(left, top, left + width, top + size)
                bruins.draw(canvas)
            }
            // Concerts is shortened to the singular, then the name is ellipsized to one cell width
            // and drawn centred just above the bottom edge.
            val eventName = day.eventNames.firstOrNull { it != "Bruins" }
            eventName?.run {
                val text = TextUtils.ellipsize(
                    if ("Concerts".equals(this, ignoreCase = true)) "Concert" else this, bookTextPaint, cellWidth, TextUtils.TruncateAt.END
                ).toString()
                canvas.drawText(text, cellWidth / 2f, cellHeight - verticalSpace, bookTextPaint)
            }
        } else if (day.eventNames.contains("Celtics")) {
            bookTextPaint.color = textColorEvent
            bookTextPaint.textSize = textSizeSmall
            teamLogos["celtics"]?.run {
                val celtics = this
                val dayNumberHeight = tmpTextRect.height()
                bookTextPaint.getTextBounds(day.day.toString(), 0, day.day.toString().length, tmpTextRect)
                val celticsWorkableHeight = cellHeight - tmpTextRect.height() - verticalSpace - dayNumberHeight - verticalSpace

                val size =
                    if (celtics.intrinsicHeight < celtics.intrinsicWidth) (celticsWorkableHeight * celtics.intrinsicHeight / celtics.intrinsicWidth).toInt() else celticsWorkableHeight.toInt()
                val width =
                    if (celtics.intrinsicHeight > celtics.intrinsicWidth) (celticsWorkableHeight * celtics.intrinsicWidth / celtics.intrinsicHeight).toInt() else celticsWorkableHeight.toInt()
                // Starts half a verticalSpace lower than the other team's logo in the branch
                // above.
                val top = dayNumberHeight + verticalSpace.toInt() + (verticalSpace / 2f).toInt()
                val left = ((cellWidth - width) / 2f).roundToInt()
                celtics.updateBounds(left, top, left + width, top + size)
                celtics.draw(canvas)
            }
            val eventName = day.eventNames.firstOrNull { it != "Celtics" }
            eventName?.run {
                val text = TextUtils.ellipsize(
                    if ("Concerts".equals(this, ignoreCase = true)) "Concert" else this, bookTextPaint, cellWidth, TextUtils.TruncateAt.END
                ).toString()
                canvas.drawText(text, cellWidth / 2f, cellHeight - verticalSpace, bookTextPaint)
            }
        } else {
            // Only the first name is drawn; any further event names do not appear in the cell.
            val eventName = day.eventNames[0]
            val text = TextUtils.ellipsize(
                if ("Concerts".equals(eventName, ignoreCase = true)) "Concert" else eventName, bookTextPaint, cellWidth, TextUtils.TruncateAt.END
            ).toString()
            canvas.drawText(text, cellWidth / 2f, cellHeight - verticalSpace, bookTextPaint)
        }
    }

    /**
     * Handles exactly one event: either a team logo fitted below the day number, or the event name
     * at the bottom of the cell.
     */
    private fun drawDayEventSingle(canvas: Canvas, day: Day) {
        // The day number's height from drawDay's measurement plus one gap.
        val requiredTopMargin = tmpTextRect.height() + verticalSpace.toInt()
        if (day.eventNames.contains("Bruins")) {
            teamLogos["bruins"]?.run {
                val bruins = this
                val workableArea =
                    min(cellHeight - requiredTopMargin - verticalSpace, cellWidth)
                val size =
                    if (bruins.intrinsicHeight < bruins.intrinsicWidth) (workableArea * bruins.intrinsicHeight / bruins.intrinsicWidth).toInt() else workableArea.toInt()
                val width =
                    if (bruins.intrinsicHeight > bruins.intrinsicWidth) (workableArea * bruins.intrinsicWidth / bruins.intrinsicHeight).toInt() else workableArea.toInt()
                val top = (requiredTopMargin.toFloat() + verticalSpace / 2f).roundToInt()
                val left = ((cellWidth - width) / 2).roundToInt()
                bruins.updateBounds(left, top, left + width, top + size)
                bruins.draw(canvas)
            }
        } else if (day.eventNames.contains("Celtics")) {
            teamLogos["celtics"]?.run {
                val celtics = this
                val workableArea =
                    min(cellHeight - requiredTopMargin - verticalSpace, cellWidth)
                val size =
                    if (celtics.intrinsicHeight < celtics.intrinsicWidth) (workableArea * celtics.intrinsicHeight / celtics.intrinsicWidth).toInt() else workableArea.toInt()
                val width =
                    if (celtics.intrinsicHeight > celtics.intrinsicWidth) (workableArea * celtics.intrinsicWidth / celtics.intrinsicHeight).toInt() else workableArea.toInt()
                val top = (requiredTopMargin.toFloat() + verticalSpace / 2f).roundToInt()
                val left = ((cellWidth - width) / 2).roundToInt()
                celtics.updateBounds(left, top, left + width, top + size)
                celtics.draw(canvas)
            }
        } else {
            // bookTextPaint's size and color are not set on this path, so they carry over from
            // whatever was drawn before.
            val eventName = day.eventNames[0]
            val text = TextUtils.ellipsize(
                if ("Concerts".equals(eventName, ignoreCase = true)) "Concert" else eventName, bookTextPaint, cellWidth, TextUtils.TruncateAt.END
            ).toString()
            canvas.drawText(text, cellWidth / 2f, cellHeight - verticalSpace, bookTextPaint)
        }
    }

    companion object {
        /**
         * Entries can be null when a drawable fails to load; every caller checks for null and then
         * skips the logo.
         */
        private val teamLogos: MutableMap<String, Drawable?> = ArrayMap()
    }
}
