/*
 * Holds one compact event cell, sizing it once to about half the screen and reporting taps with
 * whichever event is bound at that moment.
 */
package com.lanmefen.tdgarden.presentation.td_garden.events.view_holders

import android.content.res.Resources

import androidx.recyclerview.widget.RecyclerView

import com.lanmefen.tdgarden.databinding.CellTdGardenEventSmallBinding
import com.lanmefen.tdgarden.network.data.event.VenueEvent

class TDSmallEventViewHolder(
    val binding: CellTdGardenEventSmallBinding,
    listener: ((VenueEvent?) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Half the screen width minus 6dp
        val width = binding.root.resources.displayMetrics.widthPixels / 2 -
                (6 * Resources.getSystem().displayMetrics.density).toInt()
        binding.root.layoutParams.width = width

        binding.root.setOnClickListener {
            listener?.invoke(binding.event)
        }
    }

    fun bind(event: VenueEvent?) {
        binding.event = event
        binding.executePendingBindings()
    }

}
