/*
 * Binds one notification category row and forwards each switch toggle to an optional callback, so
 * the owner can update its own data.
 */
package com.lanmefen.tdgarden.presentation.share.settings.notifications

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.initv2.model.NotificationCategoryObject
import com.lanmefen.tdgarden.databinding.CellNotificationBinding

class CellNotificationViewHolder(val binding: CellNotificationBinding, val onChange: ((NotificationCategoryObject?, Boolean, Int) -> Unit)?) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The listener is set once per holder, so it reads binding.item at toggle time instead of
        // capturing an item; adapterPosition lets the receiver index its own list, and is
        // RecyclerView.NO_POSITION (-1) while the holder has no bound position.
        binding.settingsSwitch.setOnCheckedChangeListener { _, isChecked ->
            onChange?.invoke(binding.item, isChecked, adapterPosition) // adapterPos index in notifications list
        }
    }

    fun bind(item: NotificationCategoryObject?, lastPosition: Boolean) {
        binding.item = item
        if (lastPosition) binding.line.visibility = View.INVISIBLE
        else binding.line.visibility = View.VISIBLE
        binding.executePendingBindings()
    }
}
