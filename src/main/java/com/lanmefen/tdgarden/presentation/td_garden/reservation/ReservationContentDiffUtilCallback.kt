/*
 * Compares two reservation lists for DiffUtil, treating items as the same and as unchanged when
 * they are equal. Available-time and section-title items whose needUpdate flag is set are reported
 * as changed so their rows rebind. The flag is cleared on the new list's item.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation

import androidx.recyclerview.widget.DiffUtil
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsAvailableTime
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationModel
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationSectionTitle

/**
 * The constructor takes the new list first, then the old one, and the adapter passes them in that
 * order.
 */
class ReservationContentDiffUtilCallback(
    private val newList: List<ReservationModel>,
    private val oldList: List<ReservationModel>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return newList[newItemPosition] == oldList[oldItemPosition]
    }

    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted. Both methods use the same
     * equality, so the needUpdate checks below decide whether a change is reported.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        var same = newList[newItemPosition] == oldList[oldItemPosition]

        // Items flagged for update are reported as changed once, then the flag is cleared
        if (same && newList[newItemPosition] is SevenRoomsAvailableTime) {
            if ((newList[newItemPosition] as SevenRoomsAvailableTime).needUpdate) {
                (newList[newItemPosition] as SevenRoomsAvailableTime).needUpdate = false

                same = false
            }
        }

        if (same && newList[newItemPosition] is ReservationSectionTitle) {
            if ((newList[newItemPosition] as ReservationSectionTitle).needUpdate) {
                (newList[newItemPosition] as ReservationSectionTitle).needUpdate = false

                same = false
            }
        }
        return same
    }
}
