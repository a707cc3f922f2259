package com.lanmefen.tdgarden.presentation.td_garden.reservation.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.databinding.CellMakeReservationDateWithDurationBinding
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationDateItem

class ReservationDateTimeDurationViewHolder(
    val binding: CellMakeReservationDateWithDurationBinding
) : RecyclerView.ViewHolder(
    binding.root
) {

    /**
     * Fields unlock in a chain: date enables time, time enables party size, party size enables
     * duration.
     */
    init {
        binding.timeInput.setFieldClickable(false)
        binding.partySizeInput.setFieldClickable(false)
        binding.durationInput.setFieldClickable(false)
        binding.dateInput.setOnValueChangeListener {
            // Writes straight into the bound item. With nothing bound the value is dropped, but
            // the next field still unlocks.
            binding.item?.date = it
            binding.timeInput.setFieldClickable(true)
        }
        binding.timeInput.setOnValueChangeListener {
            binding.item?.time = it
            binding.partySizeInput.setFieldClickable(true)
        }
        binding.partySizeInput.setOnValueChangeListener {
            // Empty or non-numeric text is stored as 0.
            binding.item?.partySize = it.toIntOrNull() ?: 0
            binding.durationInput.setFieldClickable(true)
        }
        binding.durationInput.setOnValueChangeListener {
            binding.item?.durationInMinutes = it.toIntOrNull() ?: 0
        }
    }

    fun bind(item: ReservationDateItem?) {
        binding.item = item
        binding.executePendingBindings()
    }
}
