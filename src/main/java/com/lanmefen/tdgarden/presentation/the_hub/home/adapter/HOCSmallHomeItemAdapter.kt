/*
 * Shows a plain list of venue menu items as small tiles, one HOCSmallHomeItemViewHolder per item.
 * Replacing menuItems redraws the whole list. mListener is handed to each holder when it is
 * created, so it should be set before the first items appear.
 */
package com.lanmefen.tdgarden.presentation.the_hub.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alnovex.emvenue.model.VenueMenuItem
import com.lanmefen.tdgarden.databinding.CellSmallTheHubHomeItemBinding

class HOCSmallHomeItemAdapter : RecyclerView.Adapter<HOCSmallHomeItemViewHolder>() {

    var mListener: ((String?, Boolean) -> Unit)? = null
    var menuItems: List<VenueMenuItem>? = null
        set(newValue) {
            field = newValue
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HOCSmallHomeItemViewHolder {
        val binding =
            CellSmallTheHubHomeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HOCSmallHomeItemViewHolder(
            binding,
            mListener
        )
    }

    override fun getItemCount(): Int {
        return menuItems?.size ?: 0
    }

    override fun onBindViewHolder(holder: HOCSmallHomeItemViewHolder, position: Int) {
        // A null list never reaches here, because getItemCount returns 0 for it.
        holder.bind(menuItems?.get(position))
    }
}
