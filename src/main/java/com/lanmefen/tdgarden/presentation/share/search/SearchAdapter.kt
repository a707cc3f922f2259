/*
 * Feeds search results to a RecyclerView and hands each cell the current search text, highlight
 * typeface and color so it can mark the matches in its title.
 */
package com.lanmefen.tdgarden.presentation.share.search

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alnovex.emkitmanager.holder.SearchResultItem
import com.lanmefen.tdgarden.databinding.CellSearchItemBinding

class SearchAdapter(var typeface: Typeface?,
                    var colorInt: Int?,
                    var listener: ((url: String?, isOutSideUrl: Boolean) -> Unit)?) : RecyclerView.Adapter<SearchCellViewHolder>() {

    /**
     * Changing searchText, typeface or colorInt triggers no refresh. They take effect when rows
     * are next bound, for example after data is set.
     */
    var searchText: String? = null
    var data: List<SearchResultItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchCellViewHolder {
        val binding = CellSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each holder captures the listener when it is created, so reassigning listener only
        // reaches holders created afterwards.
        return SearchCellViewHolder(binding, listener)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: SearchCellViewHolder, position: Int) {
        holder.bind(data?.get(position), searchText, typeface, colorInt)
    }
}
