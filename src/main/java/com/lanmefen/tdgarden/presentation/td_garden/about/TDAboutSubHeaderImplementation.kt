/*
 * Wraps a section title as a sub-header cell, pairing it with a fixed yellow background and black
 * text color resource.
 */
package com.lanmefen.tdgarden.presentation.td_garden.about

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.share.view_models.SubHeaderCellViewModel

class TDAboutSubHeaderImplementation(override val title: String): SubHeaderCellViewModel {
    override val bgColorRes: Int = R.color.yellow_75
    override val textColorRes: Int = R.color.black
}
