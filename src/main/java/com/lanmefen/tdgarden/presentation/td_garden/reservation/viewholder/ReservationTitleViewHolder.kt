/*
 * Shows a ReservationSectionTitle and forwards its button taps to the item's onButtonClick.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.databinding.CellMakeReservationTitleBinding
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationSectionTitle

class ReservationTitleViewHolder(
    val binding: CellMakeReservationTitleBinding
) : RecyclerView.ViewHolder(
    binding.root
) {

    init {
        binding.button.setOnClickListener {
            // Looks the item up at tap time, so rebinding changes the target and a null item or
            // callback is ignored.
            binding.item?.onButtonClick?.invoke()
        }
    }

    fun bind(item: ReservationSectionTitle?) {
        binding.item = item
        binding.executePendingBindings()
    }
}
