/*
 * Holds a sub-header row and pushes its model into the data-binding layout, flushing pending
 * bindings so the row shows the new values immediately.
 */
package com.lanmefen.tdgarden.presentation.share.view_holders

import androidx.recyclerview.widget.RecyclerView

import com.lanmefen.tdgarden.databinding.CellSubHeaderBinding
import com.lanmefen.tdgarden.presentation.share.view_models.SubHeaderCellViewModel

class CellSubHeaderViewHolder(var binding: CellSubHeaderBinding) : RecyclerView.ViewHolder(binding.root){
    fun onBind(item: SubHeaderCellViewModel?) {
        binding.item = item
        binding.executePendingBindings()
    }
}
