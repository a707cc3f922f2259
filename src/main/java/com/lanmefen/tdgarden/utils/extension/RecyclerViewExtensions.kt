/*
 * Scrolls so the given position sits at the top edge with zero offset, and does nothing when the
 * layout manager is not a LinearLayoutManager.
 */
package com.lanmefen.tdgarden.utils.extension

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.scrollToPositionWithOffset(position: Int) {
  (this.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
}
