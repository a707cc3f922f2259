package com.lanmefen.tdgarden.presentation.td_garden.parking

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.share.view_models.HeaderCellViewModel

/**
 * Fixed parking-list header: title "Parking", empty subtitle and button title, and a transparent
 * background, all returned as constants.
 */
class TDParkingHeaderImplementation : HeaderCellViewModel {
    override val title: String
        get() = "Parking"
    override val subTitle: String
        get() = ""
    override val buttonTitle: String
        get() = ""
    override val bgColorRes: Int
        get() = R.color.transparent
}
