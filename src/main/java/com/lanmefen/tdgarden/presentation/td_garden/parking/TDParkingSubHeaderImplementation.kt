package com.lanmefen.tdgarden.presentation.td_garden.parking

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.share.view_models.SubHeaderCellViewModel

/**
 * Section sub-header for the parking list that shows the given title in white on the cyan_50
 * background colour.
 */
class TDParkingSubHeaderImplementation(override val title: String) : SubHeaderCellViewModel {
    override val textColorRes: Int
        get() = R.color.white
    override val bgColorRes: Int
        get() = R.color.cyan_50
}
