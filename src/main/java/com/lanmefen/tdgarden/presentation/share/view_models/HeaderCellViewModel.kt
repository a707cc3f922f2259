/*
 * Describes a header cell: title, subtitle, button text and background color resource.
 */
package com.lanmefen.tdgarden.presentation.share.view_models

import androidx.annotation.ColorRes

interface HeaderCellViewModel: ListViewModel {
    val title: String
    val subTitle: String
    val buttonTitle: String
    @get:ColorRes
    val bgColorRes: Int
}
