package com.lanmefen.tdgarden.presentation.td_garden.reservation.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.databinding.CellMakeReservationDateBinding
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationDateItem

class ReservationDateTimeViewHolder(
    val binding: CellMakeReservationDateBinding
) : RecyclerView.ViewHolder(
    binding.root
) {

    /**
     * Date unlocks time, and time unlocks party size. Later fields start disabled until the
     * earlier one changes.
     */
    init {
        binding.timeInput.setFieldClickable(false)
        binding.partySizeInput.setFieldClickable(false)
        binding.dateInput.setOnValueChangeListener {
            binding.item?.date = it
            binding.timeInput.setFieldClickable(true)
        }
        binding.timeInput.setOnValueChangeListener {
            binding.item?.time = it
            binding.partySizeInput.setFieldClickable(true)
        }
        binding.partySizeInput.setOnValueChangeListener {
            // Empty or non-numeric text is stored as 0, not left unchanged.
            binding.item?.partySize = it.toIntOrNull() ?: 0
        }
    }

    fun bind(item: ReservationDateItem?) {
        binding.item = item
        binding.executePendingBindings()
    }
}
