/*
 * Shows a list of view models as three kinds of RecyclerView rows. getItemViewType picks a layout
 * resource id from each model's runtime type, and that id is also the view type.
 * onCreateViewHolder uses the id to inflate the matching binding and holder. onBindViewHolder then
 * casts the model back to the type its holder expects. The deep-link listener and the profile flag
 * reach holders only when the holders are constructed, so both must be set before rows are first
 * created.
 */
package com.lanmefen.tdgarden.presentation.share.landing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.databinding.CellHeaderBinding
import com.lanmefen.tdgarden.databinding.CellItemBinding
import com.lanmefen.tdgarden.databinding.CellSubHeaderBinding
import com.lanmefen.tdgarden.presentation.share.view_holders.CellHeaderViewHolder
import com.lanmefen.tdgarden.presentation.share.view_holders.CellItemViewHolder
import com.lanmefen.tdgarden.presentation.share.view_holders.CellSubHeaderViewHolder
import com.lanmefen.tdgarden.presentation.share.view_models.HeaderCellViewModel
import com.lanmefen.tdgarden.presentation.share.view_models.ItemViewModel
import com.lanmefen.tdgarden.presentation.share.view_models.ListViewModel
import com.lanmefen.tdgarden.presentation.share.view_models.SubHeaderCellViewModel

/**
 * Responsible of landing items layout inflating based on the
 * items view models types, and binding them to appropriate view holders.
 * In addition, this adapter provide "setter" to update for data.
 *
 * @constructor                          Create empty Landing adapter
 */
class LandingAdapter(
    val isProfileScreen: Boolean = false,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Its current value is read when header and item holders are created, and sub-header holders
     * never receive it. Holders created before an assignment keep the value they were given.
     */
    var simpleDeepLinkListener: ((mapType: String, autoFocus: Boolean) -> Unit)? = null

    /**
     * Setter of items data. Refreshes the whole list on every change.
     *
     * @property value the items data as list of view models
     */
    var data: List<ListViewModel>? = null
        set(value) {
            // Any assignment redraws every row, even the same list. Null leaves the list empty,
            // because getItemCount reports zero.
            field = value
            notifyDataSetChanged()
        }

    /**
     * viewType is the layout id returned by getItemViewType. Any id other than the header and
     * sub-header ids creates an item holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            R.layout.cell_header ->
                CellHeaderViewHolder(
                    CellHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    simpleDeepLinkListener)
            R.layout.cell_sub_header ->
                CellSubHeaderViewHolder(
                    CellSubHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                )
            else ->
                CellItemViewHolder(
                    CellItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    isProfileScreen,
                    simpleDeepLinkListener)
        }

    /**
     * For example, the list [HeaderCellViewModel, SubHeaderCellViewModel, other model] maps to
     * cell_header, cell_sub_header and cell_item.
     */
    override fun getItemViewType(position: Int): Int {
        // This runs only for positions below getItemCount, so data is non-null here.
        val item = data?.get(position)
        return when (item) {
            is HeaderCellViewModel -> R.layout.cell_header
            is SubHeaderCellViewModel -> R.layout.cell_sub_header
            else -> R.layout.cell_item
        }
    }

    override fun getItemCount(): Int = data?.size ?: 0

    /**
     * The safe cast hands a holder null when the model at that position is not the type the holder
     * expects. A holder of any other class is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CellHeaderViewHolder ->
                holder.onBind(data?.get(position) as? HeaderCellViewModel)
            is CellSubHeaderViewHolder ->
                holder.onBind(data?.get(position) as? SubHeaderCellViewModel)
            is CellItemViewHolder ->
                holder.onBind(data?.get(position) as? ItemViewModel)
        }
    }
}
