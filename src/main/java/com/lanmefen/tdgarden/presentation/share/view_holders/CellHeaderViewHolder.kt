/*
 * Binds a header cell's model into its data-binding layout and routes the login button to the
 * shared action callback.
 */
package com.lanmefen.tdgarden.presentation.share.view_holders

import androidx.recyclerview.widget.RecyclerView

import com.lanmefen.tdgarden.databinding.CellHeaderBinding
import com.lanmefen.tdgarden.presentation.share.view_models.HeaderCellViewModel

class CellHeaderViewHolder(var binding: CellHeaderBinding, actionCallback: ((item: String, requiredSignIn: Boolean) -> Unit)?) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.loginButton.setOnClickListener {
            // Sends a fixed login deep link with requiredSignIn false; a null callback makes the
            // tap do nothing.
            actionCallback?.invoke("tdgarden://landing_login",false)
        }
    }
    fun onBind(item: HeaderCellViewModel?) {
        binding.item = item
        binding.executePendingBindings()
    }
}
