/*
 * Supplies the fixed header cell for the About list: a set title, an empty subtitle and button
 * text, and a yellow background color resource.
 */
package com.lanmefen.tdgarden.presentation.td_garden.about

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.share.view_models.HeaderCellViewModel

class TDAboutHeaderImplementation: HeaderCellViewModel {
    override val title: String = "About TD Garden"
    override val subTitle: String = ""
    override val buttonTitle: String = ""
    override val bgColorRes: Int = R.color.yellow_25
}
