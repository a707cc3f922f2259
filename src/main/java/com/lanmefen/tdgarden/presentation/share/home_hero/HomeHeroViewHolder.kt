/*
 * One carousel page. bind puts a menu item into the data binding, and a click sends that item's
 * checked deep link and its sign-up flag to the listener.
 */
package com.lanmefen.tdgarden.presentation.share.home_hero

import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.tdgarden.databinding.CellTdGardenFeatureBinding
import com.lanmefen.tdgarden.utils.extension.getCheckedDeepLink

class HomeHeroViewHolder(
    val binding: CellTdGardenFeatureBinding,
    listener: ((deepLink: String?, needsSignup: Boolean) -> Unit)?
): androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)
{

    init {
        itemView.setOnClickListener {
            // The item is read at click time; a click with no bound item does nothing.
            binding.menuItem?.let { itm ->
                listener?.invoke(itm.getCheckedDeepLink(), itm.isSignUpRequired)
            }
        }
    }

    internal fun bind(menuItem: EmVenueSubMenuList?)
    {
        binding.menuItem = menuItem
        binding.executePendingBindings()
    }
}
