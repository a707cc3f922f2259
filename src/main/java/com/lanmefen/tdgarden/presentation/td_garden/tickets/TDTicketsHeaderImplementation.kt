/*
 * Fixed header model for the tickets list: the title is the literal "Tickets", with an empty
 * subtitle and button title and a transparent background.
 */
package com.lanmefen.tdgarden.presentation.td_garden.tickets

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.share.view_models.HeaderCellViewModel

class TDTicketsHeaderImplementation : HeaderCellViewModel {

    override val buttonTitle: String = ""

    override val subTitle: String = ""

    override val bgColorRes: Int = com.lanmefen.tdgarden.R.color.transparent

    override val title: String = "Tickets"

}
