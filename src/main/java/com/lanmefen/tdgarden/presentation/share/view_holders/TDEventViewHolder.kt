/*
 * Shows one venue event row with parking and ticket actions; each action wraps the event's URL in
 * a purchase-tickets deep link for the action callback, while tapping the row itself hands the
 * whole event to onEventClick.
 */
package com.lanmefen.tdgarden.presentation.share.view_holders

import androidx.recyclerview.widget.RecyclerView

import com.lanmefen.tdgarden.databinding.CellTdGardenEventBinding
import com.lanmefen.tdgarden.network.data.event.VenueEvent
import com.lanmefen.tdgarden.utils.extension.setOnGroupClickListener

class TDEventViewHolder(val binding: CellTdGardenEventBinding, actionCallback: ((url: String?, requiredSignIn: Boolean) -> Unit)?, onEventClick: ((event: VenueEvent?) -> Unit)?) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.parkingGroup.setOnGroupClickListener{
            // If no event or no metaData1 is bound, the callback gets null instead of a link.
            actionCallback?.invoke(binding.event?.metaData1?.let { url -> "tdgardenapp://purchasetickets?url=$url" }, false)
        }
        binding.ticketsGroup.setOnGroupClickListener{ _ ->
            actionCallback?.invoke(binding.event?.ticketUrl?.let { url -> "tdgardenapp://purchasetickets?url=$url" }, false)
        }
        binding.root.setOnClickListener{
            onEventClick?.invoke(binding.event)
        }
    }

    fun bind(item: VenueEvent?){
        binding.event = item
        binding.executePendingBindings()
    }
}
