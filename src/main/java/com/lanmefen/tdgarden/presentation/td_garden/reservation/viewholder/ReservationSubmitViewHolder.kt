/*
 * Turns the whole cell into a button that runs the bound ReservationSubmit's onButtonClicked
 * callback.
 */
package com.lanmefen.tdgarden.presentation.td_garden.reservation.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.databinding.CellMakeReservationSubmitBinding
import com.lanmefen.tdgarden.presentation.td_garden.reservation.models.ReservationSubmit

class ReservationSubmitViewHolder(binding: CellMakeReservationSubmitBinding) :
    RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener {
            item?.onButtonClicked?.invoke()
        }
    }

    /**
     * Kept here, not in the binding; while it is null, taps do nothing.
     */
    private var item: ReservationSubmit? = null

    fun bind(item: ReservationSubmit?) {
        this.item = item
    }
}
