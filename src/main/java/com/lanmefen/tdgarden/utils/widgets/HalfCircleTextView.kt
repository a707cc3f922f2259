/*
 * Draws a black upper half disc, outlined with a green color resource, behind an
 * AppCompatTextView's own text. The disc's box is sized from the view width.
 */
package com.lanmefen.tdgarden.utils.widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.lanmefen.tdgarden.R

class HalfCircleTextView : AppCompatTextView {

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = Rect()
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.bgPaint.color = Color.BLACK
        this.bgPaint.style = Paint.Style.FILL

        this.strokePaint.style = Paint.Style.STROKE
        this.strokePaint.color = ContextCompat.getColor(context, R.color.td_green_secondary)
       this.strokePaint.strokeWidth = 2 * Resources.getSystem().displayMetrics.density
    }
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null, 0)

    override fun onDraw(canvas: Canvas?) {

        getDrawingRect(rect)

        // The arc's box is a square of side width with fixed insets, so its bottom tracks width
        // rather than height and the flat side lies about width/2 down.
        rect.left = 2
        rect.top = 3
        rect.right = width - 2
        rect.bottom = width - 2

        // Sweeping −180° from 0° runs counter-clockwise over the top. useCenter closes the shape
        // to the centre, so the outline pass also strokes the diameter.
        canvas?.drawArc(RectF(rect), 0f, -180f, true, bgPaint );
        canvas?.drawArc(RectF(rect), 0f, -180f, true, strokePaint );

        super.onDraw(canvas)

    }

}
