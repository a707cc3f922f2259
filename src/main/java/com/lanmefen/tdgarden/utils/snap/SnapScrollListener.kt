/*
 * Reports which adapter position a SnapHelper has snapped to each time a RecyclerView scroll comes
 * to rest. It invokes the optional callback only when that position differs from the last one
 * reported.
 */
package com.lanmefen.tdgarden.utils.snap

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class SnapScrollListener(
    private val snapHelper: SnapHelper,
    var mListener: ((position: Int) -> Unit)?
) : RecyclerView.OnScrollListener() {

    /**
     * Last reported position. Starting at NO_POSITION means the first idle state that finds a
     * snapped view always fires the callback.
     */
    private var mSnapPosition = RecyclerView.NO_POSITION

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifySnapChanged(recyclerView)
        }
    }



    private fun notifySnapChanged(recyclerView: RecyclerView) {
        val snapPosition = getSnapPosition(recyclerView)
        val snapPositionChanged = mSnapPosition != snapPosition

        if (snapPositionChanged) {
            mListener?.invoke(snapPosition)
            mSnapPosition = snapPosition
        }
    }

    private fun getSnapPosition(recyclerView: RecyclerView?): Int {
        val layoutManager = recyclerView?.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

}
