/*
 * Backs a list of category rows followed by one extra save cell, so the count is the list size
 * plus one, or zero while no list is set. The view type is the layout id, chosen by position, and
 * the final position is always the save cell. The owner sets showSaveButton and calls the update
 * methods to refresh only the rows that changed.
 */
package com.lanmefen.tdgarden.presentation.share.settings.notifications

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.initv2.model.NotificationCategoryObject
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.databinding.CellNotificationBinding
import com.lanmefen.tdgarden.databinding.CellNotificationsSaveBinding

class NotificationsAdapter(private val onSaveClicked: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var notificationsList: List<NotificationCategoryObject>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onValueChanged: ((NotificationCategoryObject?, Boolean, Int) -> Unit)? = null

    var showSaveButton: Boolean? = null
        set(value) {
            if (value != field) {
                field = value
                // The save cell is the last position; e.g. with 5 categories itemCount is 6 and
                // position 5 is refreshed.
                notifyItemChanged(itemCount - 1)
            }
        }

    var saveCellHeight = 100

    fun updateMainSwitch() {
        if (itemCount > 0) notifyItemChanged(0)
    }

    fun updateSwitchValues() {
        // Refreshes positions 0 to itemCount - 2, which is every category row but not the save
        // cell.
        if (itemCount > 0) notifyItemRangeChanged(0, (itemCount - 1))
    }

    fun hideSaveButton() {
        notifyItemChanged(itemCount - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // onValueChanged is read when a holder is created, so it has to be set before the first
        // rows are laid out.
        return if (viewType == R.layout.cell_notification) CellNotificationViewHolder(CellNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false), onValueChanged)
        else CellNotificationsSaveViewHolder(CellNotificationsSaveBinding.inflate(LayoutInflater.from(parent.context), parent, false), onSaveClicked)
    }

    override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) R.layout.cell_notifications_save else R.layout.cell_notification

    override fun getItemCount() = notificationsList?.size?.plus(1) ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CellNotificationViewHolder -> holder.bind(notificationsList?.get(position), position == itemCount - 2)
            is CellNotificationsSaveViewHolder -> holder.bind(saveCellHeight, showSaveButton)
        }
    }
}
