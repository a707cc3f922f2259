/*
 * Span that changes the typeface family and the color of the text it covers, while keeping
 * whatever bold or italic style the paint already has.
 */
package com.lanmefen.tdgarden.presentation.share.search

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class CustomTypefaceSpan(private val typeface: Typeface?, private val color: Int?) :
    MetricAffectingSpan() {

    override fun updateMeasureState(textPaint: TextPaint) {
        update(textPaint)
    }

    override fun updateDrawState(tp: TextPaint) {
        update(tp)
    }

    /**
     * Measuring and drawing both go through here, so text is laid out with the same typeface it is
     * drawn with. A null color writes 0.
     */
    private fun update(textPaint: TextPaint) {
        val currentStyle = textPaint.typeface.style
        textPaint.typeface = Typeface.create(typeface, currentStyle)
        textPaint.color = color ?: 0
    }

}
