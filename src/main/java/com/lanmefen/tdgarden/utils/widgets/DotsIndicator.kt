/*
 * Draws a horizontal row of circular dots. The dot at the current index is filled with the dot
 * color, and the others use the stroke paint and shrink as they near either edge. The constructor
 * reads settings from XML attributes or resource defaults, and onMeasure sizes the view from
 * maxDotsShow and dotSize. goToPosition turns an index into a target offset; each draw steps
 * toward it and invalidates again until it arrives, sliding the row so the current dot stays
 * centred.
 */
package com.lanmefen.tdgarden.utils.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lanmefen.tdgarden.R

class DotsIndicator : View {

    private var fullPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var dotSize = 0f
    private var dotCount = 0
    private var dotSpace = 0f
    private var strokeWidth = 0f
    private var mCurrentIndex = 0
    private var useTheSameSize = false
    private var maxDotsShow = 0

    /**
     * Animation state: start only decides the direction of travel, final is the target set by
     * goToPosition, and current is the x of dot 0 actually drawn this frame.
     */
    private var mStartShiftOffset = 0f
    private var mFinalShiftOffset = 0f
    private var mCurrentShiftOffset = 0f

    private var mBlockScrolling = false

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        // Caching color states booleans and float values for later initialization
        var dotColor = ContextCompat.getColor(context, R.color.default_dot_color)
        var strokeColor = ContextCompat.getColor(context, R.color.default_stroke_color)
        val defaultDotSize = context.resources.getDimension(R.dimen.default_dot_size)
        val defaultDotSpace = context.resources.getDimension(R.dimen.default_dot_space)
        val defaultDotStroke = context.resources.getDimension(R.dimen.default_dot_stroke)

        // Gathering indicator settings from XML file
        val attrsArray = intArrayOf(
            R.attr.dotColor,
            R.attr.dotSize,
            R.attr.dotCount,
            R.attr.dotSpace,
            R.attr.dotStrokeWidth,
            R.attr.dotIndex,
            R.attr.gravity,
            R.attr.useTheSameSize,
            R.attr.strokeColor
        )

        // If the indicator is initialized just like this: (context, null, 0),
        // only set the necessary params for the indicator to work correctly.
        if (attrs != null) {
            // The numeric indices below are positions in attrsArray, so reordering that array
            // changes which attribute each read returns.
            val array = context.obtainStyledAttributes(attrs, attrsArray)
            dotColor = array.getColor(0, dotColor)
            dotSize = array.getDimension(1, defaultDotSize)
            dotCount = array.getInt(2, 0)
            dotSpace = array.getDimension(3, defaultDotSpace)
            strokeWidth = array.getDimension(4, defaultDotStroke)
            mCurrentIndex = array.getInt(5, 0)
            useTheSameSize = array.getBoolean(7, false)
            strokeColor = array.getColor(8, strokeColor)

            array.recycle()
        } else {
            dotSize = defaultDotSize
            dotCount = 0
            useTheSameSize = false
        }

        // Making sure that values assigned to size and space are not negative
        dotSize = if (dotSize < 0) 0f else dotSize
        dotCount = if (dotCount < 0) 0 else dotCount
        // Spacing of zero or less falls back to the default, while a negative size is only clamped
        // to zero.
        dotSpace = if (dotSpace <= 0) defaultDotSpace else dotSpace
        strokeWidth = if (strokeWidth < 0) defaultDotStroke else strokeWidth

        // Initializing and setting up default properties for dot painters
        fullPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        fullPaint.style = Paint.Style.FILL_AND_STROKE
        fullPaint.color = dotColor

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.style = Paint.Style.FILL_AND_STROKE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = strokeColor

        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null)

    }

    constructor(context: Context, attrs: AttributeSet) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context) : this(context, null, 0)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (dotCount > 0) {
            drawCirclesList(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no maxDotsShow the view measures to zero width. Otherwise it fits maxDotsShow
        // size-plus-space slots plus padding; size 10, space 10, five dots and no padding give
        // 100. Height is always dotSize, and the incoming specs are ignored.
        if (maxDotsShow == 0) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    0,
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    dotSize.toInt(),
                    MeasureSpec.EXACTLY
                )
            )
        } else {
            val width: Float = paddingStart + dotSize * maxDotsShow + dotSpace * maxDotsShow + paddingEnd
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(
                    (width).toInt(),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(
                    dotSize.toInt(),
                    MeasureSpec.EXACTLY
                )
            )
        }
    }

    fun setBlockScrolling(blockScrolling: Boolean) {
        this.mBlockScrolling = blockScrolling
        this.postInvalidate()
    }

    /**
     * Width depends on this value, so a relayout is requested. The shift offset is only recomputed
     * at the next goToPosition.
     */
    fun setMaxDotsShow(maxDotsShow: Int) {
        this.maxDotsShow = maxDotsShow
        requestLayout()
        invalidate()
    }


    fun setCount(count: Int) {
        this.dotCount = count
        invalidate()
    }

    fun goToPosition(position: Int, animated: Boolean = true) {
        // An animated move to the current index does nothing. A non-animated call still recomputes
        // the offset from the current size, spacing and maxDotsShow.
        if ((position == this.mCurrentIndex) && animated) return
        // Indices outside 0 until dotCount are ignored, so nothing moves while the count is zero.
        if ((position) < 0 || position >= dotCount) return

        val newShiftOffset = calculateShiftOffsetForPosition(position)
        // Without animation, start equals final, so the next draw jumps straight to the target.
        // With animation, the old target becomes the start and sets the slide direction.
        if (!animated) {
            mStartShiftOffset = newShiftOffset
        } else {
            mStartShiftOffset = mFinalShiftOffset
        }
        mFinalShiftOffset = newShiftOffset
        mCurrentIndex = position
        invalidate()
    }


    private fun drawCirclesList(canvas: Canvas) {
        // Move the current offset 5px per frame toward the target offset
        if (mStartShiftOffset < mFinalShiftOffset) mCurrentShiftOffset =
            Math.min(mCurrentShiftOffset + 5, mFinalShiftOffset)
        else if (mStartShiftOffset > mFinalShiftOffset) mCurrentShiftOffset =
            Math.max(mCurrentShiftOffset - 5, mFinalShiftOffset)
        else mCurrentShiftOffset = mFinalShiftOffset

        // dX is the centre of dot 0, and each later dot is one size-plus-space step to the right;
        // block scrolling pins it at the left padding.
        var dX = if (mBlockScrolling) paddingLeft + (dotSize + dotSpace) / 2f else mCurrentShiftOffset
        val height = dotSize + dotSpace
        val dY = measuredHeight / 2
        canvas.save()
        var i = 0
        while (i < dotCount) {
            drawCircle(canvas, dX, dY.toFloat(), i)
            dX += height
            i++
        }
        canvas.restore()
        // Keep scheduling frames until the drawn offset has reached the target.
        if (mCurrentShiftOffset != mFinalShiftOffset) this.invalidate()
    }

    private fun drawCircle(canvas: Canvas, cx: Float, cy: Float, position: Int) {

        // The radius is defined by the half of dotSize property
        val radius = dotSize / 2

        // The current dot is drawn at full radius with the fill color wherever it sits; only the
        // other dots shrink near the edges.
        return if (position == mCurrentIndex) {
            canvas.drawCircle(
                cx, cy, radius, fullPaint
            )
        } else {

            when {
                // Within one slot of the left edge, the radius scales with cx. With size 10 and
                // space 10, a dot at cx 10 gets 5 × 10/20 = 2.5 before the stroke width is
                // subtracted, and dots at or left of 0 are skipped.
                cx < (dotSize + dotSpace) -> {
                    if (cx == 0f || cx < 0f) return
                    val tmpR = radius * (if (!useTheSameSize) cx / (dotSize + dotSpace) else 1f)

                    // A scaled radius no larger than the stroke width would leave a zero or
                    // negative radius, so the dot is skipped.
                    if (tmpR <= strokeWidth) {
                        return
                    }

                    canvas.drawCircle(
                        cx, cy, tmpR - strokeWidth, strokePaint
                    )
                }
                cx > (measuredWidth - (dotSize + dotSpace)) -> {
                    if (cx == 0f || cx < 0f) return
                    // This mirrors the left edge: the factor falls from 1 to 0 over the last slot.
                    // Width 100, slot 20 and cx 90 give 1 − 10/20 = 0.5.
                    val tmpR = radius * (if (!useTheSameSize) 1 - ((cx - ((measuredWidth - (dotSize + dotSpace)))) / (measuredWidth - (measuredWidth - (dotSize + dotSpace)))) else 1f)

                    if (tmpR <= strokeWidth) {
                        return
                    }

                    canvas.drawCircle(
                        cx, cy, tmpR - strokeWidth, strokePaint
                    )
                }
                else -> {
                    canvas.drawCircle(
                        cx, cy, radius - strokeWidth, strokePaint
                    )
                }
            }
        }
    }


    /**
     * This offset puts the given dot at the centre of maxDotsShow slots. With size 10, space 10,
     * five slots and no padding it is 50 − 20 × position, so for dot 2 the row starts at 10 and
     * that dot is drawn at x 50.
     */
    private fun calculateShiftOffsetForPosition(position: Int): Float {
        val ds = dotSize + dotSpace

        return paddingStart + (maxDotsShow / 2f) * ds - position * ds
    }


}
