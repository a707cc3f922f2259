/*
 * Section title row. Its colours are fixed (yellow background, black text), so only the title
 * differs between instances.
 */
package com.lanmefen.tdgarden.presentation.td_garden.profile

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.share.view_models.SubHeaderCellViewModel

class TDProfileSubHeaderImplementation(
    override val title: String
) : SubHeaderCellViewModel {
    override val bgColorRes: Int = R.color.yellow_75
    override val textColorRes: Int = R.color.black

}
