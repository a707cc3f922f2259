/*
 * Adapter for the hero carousel pages. Setting mData replaces the list and refreshes every page,
 * and each HomeHeroViewHolder gets whatever mListener holds when that holder is created.
 */
package com.lanmefen.tdgarden.presentation.share.home_hero

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.tdgarden.databinding.CellTdGardenFeatureBinding

class HeroAdapter : RecyclerView.Adapter<HomeHeroViewHolder>()
{

    var mData: List<EmVenueSubMenuList>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Set this before any holders are made. Holders copy it in their constructor, so a later
     * change does not reach pages that already exist.
     */
    var mListener: ((deepLink: String?, needsSignup: Boolean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeHeroViewHolder {
        return HomeHeroViewHolder(
            CellTdGardenFeatureBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            mListener
        )
    }

    override fun getItemCount(): Int {
        // A null list gives zero pages, and the carousel is then empty.
        return mData?.size ?: 0
    }

    override fun onBindViewHolder(holder: HomeHeroViewHolder, position: Int) {
        holder.bind(mData?.get(position))
    }

}
