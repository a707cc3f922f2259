/*
 * Supplies the fixed header row for the arena maps list: a set title, an empty subtitle and button
 * title, and a transparent background.
 */
package com.lanmefen.tdgarden.presentation.td_garden.arena_maps

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.share.view_models.HeaderCellViewModel

class ArenaMapsHeaderImplementation : HeaderCellViewModel {

    override val title: String = "BGS Arena Maps"

    override val subTitle: String = ""

    override val buttonTitle: String = ""

    override val bgColorRes: Int = R.color.transparent
}
