/*
 * Callback for a tapped more-menu entry, which may be null.
 */
package com.lanmefen.tdgarden.presentation.share.listeners

import com.alnovex.emvenue.model.EmVenueSubMenuList

interface MenuItemClickListener {
    fun onMoreItemClicked(item: EmVenueSubMenuList?)
}
