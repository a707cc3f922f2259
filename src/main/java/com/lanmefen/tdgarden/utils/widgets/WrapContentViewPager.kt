/*
 * Sizes a ViewPager to its tallest child and reports the height of the page for the current item.
 */
package com.lanmefen.tdgarden.utils.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager

class WrapContentViewPager @JvmOverloads constructor(context: Context, atrs: AttributeSet? = null) : ViewPager(context, atrs) {

    /**
     * Each child is measured with unspecified height, and the largest result becomes an exact
     * height; children of 120 and 300 px give 300.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxHeight = 0
        children.forEach { view ->
            view.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
            maxHeight = view.measuredHeight.let { if (it > maxHeight) it else maxHeight }
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY))
    }

    /**
     * Looks up the page tagged Position followed by the current index, measures it at the pager's
     * width, and returns 0 when no view carries that tag.
     */
    fun getCurrentViewHeight(): Int {
        findViewWithTag<View>("Position $currentItem")?.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(
                0,
                MeasureSpec.UNSPECIFIED
            )
        )
        return findViewWithTag<View>("Position $currentItem")?.measuredHeight ?: 0
    }
}
