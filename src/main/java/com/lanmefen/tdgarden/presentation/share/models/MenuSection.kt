/*
 * A named, ordered group of submenu entries that can sit in a list; its menu list may be null.
 */
package com.lanmefen.tdgarden.presentation.share.models

import com.alnovex.emvenue.model.EmVenueSubMenuList

class MenuSection(
  var name: String,
  var orderNumber: Int,
  var menuList: List<EmVenueSubMenuList>?
) : IListItem
