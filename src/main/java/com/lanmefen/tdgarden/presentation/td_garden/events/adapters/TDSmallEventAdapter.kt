/*
 * Adapter for the compact event list nested inside a category section. It shows at most the first
 * two events of the assigned list and forwards a tap on any of them to one callback.
 */
package com.lanmefen.tdgarden.presentation.td_garden.events.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanmefen.tdgarden.databinding.CellTdGardenEventSmallBinding
import com.lanmefen.tdgarden.network.data.event.VenueEvent
import com.lanmefen.tdgarden.presentation.td_garden.events.view_holders.TDSmallEventViewHolder

class TDSmallEventAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var data: List<VenueEvent>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Captured by each holder when it is created, so it must be set before the nested list builds
     * its rows.
     */
    var onEventListener: ((VenueEvent?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CellTdGardenEventSmallBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let { TDSmallEventViewHolder(it, onEventListener) }
    }

    // At most two events are shown
    override fun getItemCount() = kotlin.math.min(data?.size ?: 0, 2)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TDSmallEventViewHolder) {
            // The item count cap keeps positions at 0 or 1, e.g. five events give positions 0 and
            // 1 only.
            holder.bind(data?.get(position))
        }
    }

}
