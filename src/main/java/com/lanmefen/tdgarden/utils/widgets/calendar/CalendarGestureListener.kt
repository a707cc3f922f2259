/*
 * Passes the x and y of each confirmed single tap to the callback and always reports the tap as
 * handled; a null event is ignored.
 */
package com.lanmefen.tdgarden.utils.widgets.calendar

import android.view.GestureDetector
import android.view.MotionEvent

class CalendarGestureListener(val listener: (Float, Float) -> Unit) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
        e?.run {
            listener.invoke(x, y)
        }
        return true
    }


}
