/*
 * Shows one available reservation time as a list row and hands it to the supplied callback on tap.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.databinding.CellMakeReservationAvailableTimeBinding
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsAvailableTime

class ReservationAvailableTimeViewHolder(
    val binding: CellMakeReservationAvailableTimeBinding,
    onItemSelected: (SevenRoomsAvailableTime) -> Unit
) : RecyclerView.ViewHolder(
    binding.root
) {

    init {
        itemView.setOnClickListener {
            // Reads the item at click time, so a tap reports what bind last set and does nothing
            // when it was null.
            binding.item?.let(onItemSelected)
        }
    }

    fun bind(item: SevenRoomsAvailableTime?) {
        binding.item = item
        binding.executePendingBindings()
    }
}
