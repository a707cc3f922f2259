/*
 * Shows a mixed home list in a RecyclerView, choosing a cell layout from each item's runtime type
 * and using that layout resource id as the view type. Hero menu data is held apart from the list
 * and bound into the hero cell, while event items are bound from the list by position. Listeners
 * are handed to view holders when the holders are created, so callers must set them before the
 * adapter builds cells. The rating cell reports step changes back through onRatingStepChange. That
 * callback either removes the rating tile and marks rating as done, or refreshes the tile so it
 * shows the new step.
 */
package com.lanmefen.tdgarden.presentation.td_garden.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.databinding.CellAppRatingsEncouragementBinding
import com.lanmefen.tdgarden.databinding.CellTdGardenEventBinding
import com.lanmefen.tdgarden.databinding.CellTdGardenHomeHeroBinding
import com.lanmefen.tdgarden.network.data.event.VenueEvent
import com.lanmefen.tdgarden.presentation.share.home_hero.FeatureViewHolder
import com.lanmefen.tdgarden.presentation.share.models.AdvertisementMenuItem
import com.lanmefen.tdgarden.presentation.share.models.IListItem
import com.lanmefen.tdgarden.presentation.share.view_holders.CellAdViewHolder
import com.lanmefen.tdgarden.presentation.share.view_holders.TDEventViewHolder
import com.lanmefen.tdgarden.presentation.td_garden.home.rating.CellAppRatingViewHolder
import com.lanmefen.tdgarden.presentation.td_garden.home.rating.IRatingTile
import com.lanmefen.tdgarden.presentation.td_garden.home.rating.RatingActionListener

class TDHomeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Hero data is not part of mListData; assigning it refreshes only position 0, where the
     * fragment puts the hero tile.
     */
    var mFeatureHeroData: List<EmVenueSubMenuList>? = null
        set(value) {
            field = value
            notifyItemChanged(0)
        }

    /**
     * Assigning a new list redraws every row; the rating callback later removes items from this
     * same mutable list in place.
     */
    var mListData: MutableList<IListItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Captured by hero and event holders when they are created, so reassigning it later does not
     * reach holders that already exist.
     */
    var mListener: ((String?, Boolean) -> Unit)? = null
    var onEventClickListener: ((VenueEvent?) -> Unit)? = null
    var ratingActionListener: RatingActionListener? = null

    override fun getItemCount(): Int {
        return mListData?.size ?: 0
    }

    /**
     * The layout id doubles as the view type so onCreateViewHolder can switch on it; VenueEvent
     * and any unmatched item type keep the event layout default.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = R.layout.cell_td_garden_event

        when (mListData?.get(position)) {
            is IFeatureHeroTile -> viewType = R.layout.cell_td_garden_home_hero
            is VenueEvent -> {
                // no operation needed
            }
            is AdvertisementMenuItem -> viewType = R.layout.cell_ad
            is IRatingTile -> viewType = R.layout.cell_app_ratings_encouragement
        }

        return viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.cell_td_garden_home_hero -> {
                val heroViewBinding = CellTdGardenHomeHeroBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FeatureViewHolder(
                    binding = heroViewBinding,
                    listener = mListener
                )
            }
            // The ad holder is set up entirely here from the ad unit string resource;
            // onBindViewHolder has no branch for it.
            R.layout.cell_ad -> CellAdViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_ad, parent, false),
                R.string.mobile_ad_unit_id,
                false
            )
            // stepChanged sends the cell's step changes back to onRatingStepChange, which updates
            // the step shared by all rating cells.
            R.layout.cell_app_ratings_encouragement -> CellAppRatingViewHolder(
                binding = CellAppRatingsEncouragementBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                ratingActionListener = ratingActionListener,
                stepChanged = onRatingStepChange
            )
            else -> {
                // The fallback builds an event cell for any view type not matched above, which
                // mirrors the default in getItemViewType.
                val eventViewBinding = CellTdGardenEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TDEventViewHolder(
                    binding = eventViewBinding,
                    actionCallback = mListener,
                    onEventClick = onEventClickListener
                )
            }
        }
    }

    /**
     * The holder type picks the bind. The hero cell always gets the whole hero list rather than
     * the item at the position, and the rating cell gets the adapter-held step.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FeatureViewHolder -> holder.bind(mFeatureHeroData)
            is TDEventViewHolder -> holder.bind(item = mListData?.get(position) as VenueEvent)
            is CellAppRatingViewHolder -> holder.bind(ratingStep = ratingCellStep)
        }
    }

    /**
     * Rating specific stuff
     */
    private var ratingCellStep = CellAppRatingViewHolder.RATING_STEP.MAIN
    /**
     * When the step becomes HIDDEN, the first IRatingTile is dropped from the list and the
     * listener persists completion. For example, a tile at index 3 gives removeAt(3) followed by
     * notifyItemRemoved(3). Any other step only rebinds the tile, so it redraws with the new step.
     */
    private val onRatingStepChange: (CellAppRatingViewHolder.RATING_STEP) -> Unit = {
        ratingCellStep = it

        if (ratingCellStep == CellAppRatingViewHolder.RATING_STEP.HIDDEN) {
            // The result is -1 when the list is null or holds no rating tile, and the check below
            // then skips both the removal and the notify.
            val positionToRemove = mListData?.indexOfFirst { it is IRatingTile } ?: -1

            if (positionToRemove >= 0) {
                mListData?.removeAt(positionToRemove)
                notifyItemRemoved(positionToRemove)
            }

            // Called even when no tile was found to remove.
            ratingActionListener?.markAsDone()
        } else {
            // Same lookup as above; -1 means there is nothing to refresh.
            val positionToRefresh = mListData?.indexOfFirst { it is IRatingTile } ?: -1

            if (positionToRefresh >= 0) {
                notifyItemChanged(positionToRefresh)
            }
        }
    }

}
