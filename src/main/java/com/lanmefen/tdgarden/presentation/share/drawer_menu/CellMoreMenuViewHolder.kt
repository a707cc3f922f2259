/*
 * Row holder for the drawer's more-menu list. bind puts an EmVenueSubMenuList into the data
 * binding, and one click listener, set once in init, reads whichever item is bound at click time,
 * logs a menu analytics event and passes the item on to the MenuItemClickListener.
 */
package com.lanmefen.tdgarden.presentation.share.drawer_menu

import com.alnovex.emvenue.model.EmVenueSubMenuList
import com.lanmefen.tdgarden.databinding.CellMoreMenuBinding
import com.lanmefen.tdgarden.presentation.share.listeners.MenuItemClickListener
import com.lanmefen.tdgarden.utils.extension.logFirebaseEvent
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseAction
import com.lanmefen.tdgarden.utils.helpers.firebase_events.FirebaseCategory

class CellMoreMenuViewHolder(
    private val binding: CellMoreMenuBinding,
    var clickListener: MenuItemClickListener?
)
    : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)
{
    init
    {
        itemView.setOnClickListener { v ->
            run {
                v.logFirebaseEvent(
                    FirebaseCategory.MENU,
                    FirebaseAction.MAIN_MENU_ITEM,
                    "${binding.item?.value ?: ""}"
                )
                // clickListener is read on each click, so a later reassignment applies; a null
                // item is still passed on.
                clickListener?.onMoreItemClicked(binding.item)
            }
        }
    }

    fun bind(item: EmVenueSubMenuList?) {
        binding.item = item
        binding.executePendingBindings()

    }
}
