/*
 * Same date, time and party-size form row as the duration variant, without a duration field; edits
 * are written into the bound ReservationDateItem as they happen.
 */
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
     * Time and party size stay untappable until the field before them changes, so the fields fill
     * in order date, time, party size.
     */
    init {
        binding.timeInput.isFieldClickable = false
        binding.partySizeInput.isFieldClickable = false
        binding.dateInput.onValueChangeListener = {
            binding.item?.date = it
            binding.timeInput.isFieldClickable = true
        }
        binding.timeInput.onValueChangeListener = {
            binding.item?.time = it
            binding.partySizeInput.isFieldClickable = true
        }
        binding.partySizeInput.onValueChangeListener = {
            binding.item?.partySize = it.toIntOrNull() ?: 0
        }
    }

    fun bind(item: ReservationDateItem?) {
        binding.item = item
        binding.executePendingBindings()
    }
}
