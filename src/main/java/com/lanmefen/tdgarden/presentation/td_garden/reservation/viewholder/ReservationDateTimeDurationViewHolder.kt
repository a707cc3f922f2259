/*
 * Binds a reservation form row whose date, time, party size and duration inputs write straight
 * back into the bound ReservationDateItem, unlocking each field in turn once the one before it
 * changes.
 */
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
     * Only the date starts tappable; date unlocks time, time unlocks party size, party size
     * unlocks duration.
     */
    init {
        binding.timeInput.isFieldClickable = false
        binding.partySizeInput.isFieldClickable = false
        binding.durationInput.isFieldClickable = false
        binding.dateInput.onValueChangeListener = {
            binding.item?.date = it
            binding.timeInput.isFieldClickable = true
        }
        binding.timeInput.onValueChangeListener = {
            binding.item?.time = it
            binding.partySizeInput.isFieldClickable = true
        }
        // Non-numeric text is stored as 0, e.g. "4" gives 4 but "" gives 0.
        binding.partySizeInput.onValueChangeListener = {
            binding.item?.partySize = it.toIntOrNull() ?: 0
            binding.durationInput.isFieldClickable = true
        }
        binding.durationInput.onValueChangeListener = {
            binding.item?.durationInMinutes = it.toIntOrNull() ?: 0
        }
    }

    fun bind(item: ReservationDateItem?) {
        binding.item = item
        binding.executePendingBindings()
    }
}
