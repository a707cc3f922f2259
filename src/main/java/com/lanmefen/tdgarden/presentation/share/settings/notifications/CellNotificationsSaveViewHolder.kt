/*
 * Holds the trailing save cell: a click calls the given callback, and bind sizes the cell and
 * fades the button in or out.
 */
package com.lanmefen.tdgarden.presentation.share.settings.notifications

import androidx.recyclerview.widget.RecyclerView

import com.lanmefen.tdgarden.databinding.CellNotificationsSaveBinding
import com.lanmefen.tdgarden.utils.helpers.AnimationUtils

class CellNotificationsSaveViewHolder(val binding: CellNotificationsSaveBinding, onSaveClicked: () -> Unit) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.save.setOnClickListener { onSaveClicked() }
    }

    fun bind(height: Int, showNext: Boolean?) {
        binding.root.layoutParams.height = height
        // A null showNext leaves the button as it is; only true or false start a 300 ms fade.
        showNext?.let {
            if (!showNext) AnimationUtils.fadeOut(binding.save, 300)
            else AnimationUtils.fadeIn(binding.save, 300)
        }
    }
}
