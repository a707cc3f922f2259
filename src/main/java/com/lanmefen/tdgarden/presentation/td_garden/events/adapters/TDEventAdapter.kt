/*
 * Displays a list of venue events, inflating one event cell per item and handing it to a shared
 * event view holder together with both click callbacks.
 */
package com.lanmefen.tdgarden.presentation.td_garden.events.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanmefen.tdgarden.databinding.CellTdGardenEventBinding
import com.lanmefen.tdgarden.network.data.event.VenueEvent
import com.lanmefen.tdgarden.presentation.share.view_holders.TDEventViewHolder

class TDEventAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var mData: List<VenueEvent>? = null
        set(value) {
            field = value
            // Assigning a new list redraws every row; there is no per-item diffing.
            notifyDataSetChanged()
        }

    /**
     * Both callbacks are read only when a holder is created, so set them before the list first
     * lays out; later changes do not reach existing holders.
     */
    var deepLinkListener: ((deepLink: String?, shouldCopyToClipboard: Boolean) -> Unit)? = null
    var eventListener: ((event: VenueEvent?) -> Unit)? = null

    override fun getItemCount() = mData?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CellTdGardenEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let {
                TDEventViewHolder(
                    it,
                    deepLinkListener,
                    eventListener
                )
            }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TDEventViewHolder) {
            holder.bind(mData?.get(position))
        }
    }

}
