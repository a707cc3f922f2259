/*
 * Home hero carousel: a horizontal inner list of feature pages with a dots indicator below it.
 * init connects a HeroAdapter holding the click callback, adds a PagerSnapHelper so the list
 * settles on one page at a time, and adds a scroll listener that moves the dots to the snapped
 * page and saves that position. bind tints both backgrounds, sizes the dots to the item count,
 * puts them back at the saved position, and then gives the list to the adapter.
 */
package com.lanmefen.tdgarden.presentation.share.home_hero

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper

import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.databinding.CellTdGardenHomeHeroBinding
import com.lanmefen.tdgarden.utils.snap.SnapScrollListener

import androidx.recyclerview.widget.RecyclerView

/**
 * dotsBackgroundColor is a color resource id that is resolved through the context in bind, not a
 * color value.
 */
class FeatureViewHolder(
    val binding: CellTdGardenHomeHeroBinding,
    listener: ((deepLink: String?, needsSignup: Boolean) -> Unit)?,
    private var dotsBackgroundColor: Int = R.color.black
) : RecyclerView.ViewHolder(binding.root) {
    private val mAdapter = HeroAdapter()
    /**
     * The last snapped page is kept so that a rebind puts the dots back where the user left the
     * carousel.
     */
    private var mLastPosition = 0

    init {
        mAdapter.mListener = listener

        val helper: SnapHelper = PagerSnapHelper()

        binding.featureList.adapter = mAdapter
        helper.attachToRecyclerView(binding.featureList)
        // Keep the dots indicator in sync with the snapped page
        binding.featureList.addOnScrollListener(SnapScrollListener(helper) {
            binding.dots.goToPosition(it)
            mLastPosition = it
        })
    }

    fun bind(menuItems: List<EmVenueSubMenuList>?) {
        binding.dotsBackground.setBackgroundColor(
            ContextCompat.getColor(binding.root.context, dotsBackgroundColor)
        )
        binding.featureList.setBackgroundColor(
            ContextCompat.getColor(binding.root.context, dotsBackgroundColor)
        )
        binding.dots.setBlockScrolling(true)
        // Count and visible maximum both equal the item count, so 5 items show all 5 dots; a null
        // list gives 0.
        binding.dots.setCount(menuItems?.size ?: 0)
        binding.dots.setMaxDotsShow(menuItems?.size ?: 0)
        binding.dots.goToPosition(mLastPosition, false)
        mAdapter.mData = menuItems
    }
}
