/*
 * Binds a menu item row and, on tap, logs an analytics event and forwards the item's link to the
 * caller; the same holder serves the profile menu and the landing page, chosen by isProfileScreen.
 */
package com.lanmefen.tdgarden.presentation.share.view_holders

import androidx.recyclerview.widget.RecyclerView

import com.lanmefen.tdgarden.databinding.CellItemBinding
import com.lanmefen.tdgarden.presentation.share.view_models.ItemViewModel
import com.lanmefen.tdgarden.utils.extension.logFirebaseEvent
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseAction
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseCategory

class CellItemViewHolder(var binding: CellItemBinding, val isProfileScreen: Boolean, actionCallback: ((item: String, requiredSignIn: Boolean) -> Unit)?) : RecyclerView.ViewHolder(binding.root) {
    init {
        itemView.setOnClickListener {
            // Taps before any item is bound are ignored.
            binding.item?.let { safeItem ->
                val category = if(isProfileScreen) FirebaseCategory.MENU else FirebaseCategory.MENU_ITEM_LANDING_PAGE
                val action = if(isProfileScreen) FirebaseAction.PROFILE_MENU else FirebaseAction.LANDING_PAGE_TILE
                logFirebaseEvent(it, category, action, binding.item?.title ?: "")
                // A null item link becomes an empty string, so the callback always receives a
                // non-null value.
                actionCallback?.invoke(safeItem.item ?: "", safeItem.requiredSignIn)
            }
        }
    }

    fun onBind(item: ItemViewModel?) {
        binding.item = item
        binding.executePendingBindings()
    }
}
