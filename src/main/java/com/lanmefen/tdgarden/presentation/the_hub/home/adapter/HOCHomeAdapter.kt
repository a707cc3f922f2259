/*
 * Feeds a home-screen list from one mixed item list, showing a hero tile, ad cells and menu
 * sections. getItemViewType maps each item's type to a layout id, onCreateViewHolder builds the
 * matching holder from that id, and onBindViewHolder fills it. Hero holders draw from
 * mFeatureHeroData, a separate list, while sections draw from mListItems and count their
 * alternating style within mListSections, the sections-only copy. Set mListener before the list
 * first shows, because each holder keeps the listener it was given when created.
 */
package com.lanmefen.tdgarden.presentation.the_hub.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.databinding.CellTdGardenHomeHeroBinding
import com.lanmefen.tdgarden.databinding.CellTheHubHomeSectionBinding
import com.lanmefen.tdgarden.presentation.share.home_hero.FeatureViewHolder
import com.lanmefen.tdgarden.presentation.share.models.AdvertisementMenuItem
import com.lanmefen.tdgarden.presentation.share.models.IListItem
import com.lanmefen.tdgarden.presentation.share.models.MenuSection
import com.lanmefen.tdgarden.presentation.share.view_holders.CellAdViewHolder
import com.lanmefen.tdgarden.presentation.td_garden.home.IFeatureHeroTile
import com.lanmefen.tdgarden.presentation.the_hub.home.view_holder.CellHOCHomeSectionViewHolder

class HOCHomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Setting this redraws only position 0, so new hero data reaches the screen only when the hero
     * tile sits first.
     */
    var mFeatureHeroData: List<EmVenueSubMenuList>? = null
        set(newValue) {
            field = newValue
            notifyItemChanged(0)
        }
    var mListItems: List<IListItem>? = null
        set(newValue) {
            field = newValue
            // Assigning here runs the mListSections setter, and its notifyDataSetChanged refreshes
            // the screen for both lists.
            mListSections = mListItems?.filter { it !is IFeatureHeroTile && it !is AdvertisementMenuItem }
        }
    var mListSections: List<IListItem>? = null
        set(newValue) {
            field = newValue
            notifyDataSetChanged()
        }
    var mListener: ((String?, Boolean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Ad cells carry no per-item data; onBindViewHolder binds nothing for them.
            R.layout.cell_ad -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.cell_ad, parent, false)
                return CellAdViewHolder(
                    view,
                    R.string.mobile_ad_unit_id
                )
            }
            R.layout.cell_td_garden_home_hero -> {
                val binding =
                    CellTdGardenHomeHeroBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                FeatureViewHolder(binding, mListener, R.color.gray_113_a60)
            }
            else -> {
                val binding =
                    CellTheHubHomeSectionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                CellHOCHomeSectionViewHolder(binding, mListener)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (mListItems?.get(position)) {
            is IFeatureHeroTile -> R.layout.cell_td_garden_home_hero
            is AdvertisementMenuItem -> R.layout.cell_ad
            else -> R.layout.cell_the_hub_home_section
        }
    }

    override fun getItemCount(): Int {
        return mListItems?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FeatureViewHolder -> {
                holder.bind(mFeatureHeroData)
            }
            is CellHOCHomeSectionViewHolder -> {
                // Holds null when the item at this position is not a MenuSection. For example,
                // with items [hero, A, ad, B, C], mListSections is [A, B, C], so A gets index 0
                // (plain), B gets 1 (alternate) and C gets 2 (plain), and the hero and ad do not
                // break the alternation. An item missing from mListSections gives -1, whose rem(2)
                // is -1, so it stays plain.
                val item = mListItems?.get(position) as? MenuSection
                // odd-indexed sections get the alternate style
                holder.bind(item, mListSections?.indexOf(mListItems?.get(position))?.rem(2) == 1)
            }
            else -> {}

        }
    }
}
