/*
 * Binds one reservation row and reports taps on it.
 */
package com.lanmefen.tdgarden.presentation.td_garden.spot_hero_parking

import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.databinding.CellSpotHeroParkingBinding
import com.lanmefen.tdgarden.network.data.reservations.Reservation

internal class TDSpotHeroReservationViewHolder(val binding: CellSpotHeroParkingBinding, listener: ((Reservation) -> Unit)?) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener {
            // Read at click time, not creation time, so a recycled holder reports the reservation
            // it now shows. Rows with no item ignore taps.
            binding.item?.let {
                listener?.invoke(it)
            }
        }
    }

    internal fun bind(item: Reservation?) {
        binding.item = item
        binding.executePendingBindings()
    }
}
