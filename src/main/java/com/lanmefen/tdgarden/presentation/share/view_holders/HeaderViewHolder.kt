/*
 * Binds a header model into the same header layout as CellHeaderViewHolder, but without wiring the
 * login button or accepting null.
 */
package com.lanmefen.tdgarden.presentation.share.view_holders

import androidx.recyclerview.widget.RecyclerView

import com.lanmefen.tdgarden.databinding.CellHeaderBinding
import com.lanmefen.tdgarden.presentation.share.view_models.HeaderCellViewModel

class HeaderViewHolder(var binding: CellHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
   fun bind(item: HeaderCellViewModel){
       binding.item = item
       binding.executePendingBindings()
   }
}
