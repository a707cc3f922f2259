/*
 * Lists two home variants, TD_GARDEN and THE_HUB_ON_CAUSEWAY.
 */
package com.lanmefen.tdgarden.presentation.share

enum class HOME_TYPE {
    TD_GARDEN, THE_HUB_ON_CAUSEWAY
}
