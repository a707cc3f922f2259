/*
 * Binds one category section row: the data-bound category, a nested event list filled from the
 * category's upcoming events, and colors alternating as the caller chooses. Tapping the row
 * reports the bound category, and taps on nested events go to the event callback.
 */
package com.lanmefen.tdgarden.presentation.td_garden.events.view_holders

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.databinding.CellTdGardenEventSectionBinding
import com.lanmefen.tdgarden.network.data.event.VenueCategory
import com.lanmefen.tdgarden.network.data.event.VenueEvent
import com.lanmefen.tdgarden.presentation.td_garden.events.adapters.TDSmallEventAdapter

class TDEventSectionViewHolder(
    private val binding: CellTdGardenEventSectionBinding,
    onSeeAllClick: ((VenueCategory) -> Unit)?,
    onEventClickListener: ((VenueEvent?) -> Unit)?
) : RecyclerView.ViewHolder(binding.root){

    private val eventAdapter = TDSmallEventAdapter()

    init {
        eventAdapter.onEventListener = onEventClickListener
        binding.root.setOnClickListener{
            // Reads the category bound at tap time, so a recycled row reports its current section;
            // nothing fires when none is bound.
            binding.section?.let {
                onSeeAllClick?.invoke(it)
            }
        }
        binding.contentList.adapter = eventAdapter
    }


    fun bind(category: VenueCategory?, showDifferentBg: Boolean) {
        binding.section = category
        eventAdapter.data = category?.upcomingEvents
        binding.root.setBackgroundResource(if (showDifferentBg) R.color.gray_217 else R.color.white)
        binding.sectionName.setTextColor(
            ContextCompat.getColor(
                itemView.context,
                if(showDifferentBg) R.color.white else R.color.grey_text
            )
        )
        binding.seeAllButton.setText(
            if (category?.name.equals("Top Events", true)) R.string.see_all_events
            else R.string.see_all
        )
        // Applies the new category at once so a recycled row is not drawn with the previous one.
        binding.executePendingBindings()
    }

}
