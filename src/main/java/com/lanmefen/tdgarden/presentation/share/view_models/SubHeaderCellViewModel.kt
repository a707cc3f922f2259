/*
 * Describes a sub-header cell: a title plus background and text color resources.
 */
package com.lanmefen.tdgarden.presentation.share.view_models

import androidx.annotation.ColorRes

interface SubHeaderCellViewModel: ListViewModel {
    val title: String
    @get:ColorRes
    val bgColorRes: Int

    @get:ColorRes
    val textColorRes: Int
}
