/*
 * Shows one section per venue category. Each section holder nests its own short event list and
 * reports section taps and event taps through the two callbacks. Replacing the data redraws all
 * sections.
 */
package com.lanmefen.tdgarden.presentation.td_garden.events.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lanmefen.tdgarden.databinding.CellTdGardenEventSectionBinding
import com.lanmefen.tdgarden.network.data.event.VenueCategory
import com.lanmefen.tdgarden.network.data.event.VenueEvent
import com.lanmefen.tdgarden.presentation.td_garden.events.view_holders.TDEventSectionViewHolder

class TDEventCategoryAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var data: List<VenueCategory>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Read once per holder in onCreateViewHolder, so assign it before the list is attached.
     */
    var eventCategoryClick: ((VenueCategory) -> Unit)? = null
    var eventClickListener: ((VenueEvent?) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CellTdGardenEventSectionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).let {
            TDEventSectionViewHolder(
                it,
                eventCategoryClick,
                eventClickListener
            )
        }
    }

    override fun getItemCount() = data?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TDEventSectionViewHolder) {
            // Odd positions get the alternate styling: position 0 is white, position 1 gray,
            // position 2 white again.
            holder.bind(data?.get(position), position % 2 == 1)
        }
    }

}
