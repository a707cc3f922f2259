/*
 * Lists the two app variants, each tied to a numeric id.
 */
package com.lanmefen.tdgarden.utils.enums

enum class AppType(val id: Int) {
    TD_GARDEN(16), THE_HUB(18)
}
