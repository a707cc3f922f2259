/*
 * Two kinds of venue submenu entries: section headers and ordinary items.
 */
package com.lanmefen.tdgarden.utils.extension

enum class VenueMenuType {
  SECTION, ITEM
}
