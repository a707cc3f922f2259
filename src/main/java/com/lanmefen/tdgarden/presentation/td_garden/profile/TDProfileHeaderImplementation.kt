/*
 * Header row for the profile list, read from the cached profile once when the row is built. It
 * shows first and last name when present and fixed prompt text otherwise, and has a sign-in button
 * label only when no profile is cached.
 */
package com.lanmefen.tdgarden.presentation.td_garden.profile

import com.lanmefen.tdgarden.R
import com.lanmefen.tdgarden.presentation.share.view_models.HeaderCellViewModel
import com.lanmefen.tdgarden.utils.helpers.DataCache

class TDProfileHeaderImplementation : HeaderCellViewModel {
    override val subTitle: String = DataCache.profile?.getFirstName ?: "To access all"
    override val bgColorRes: Int = R.color.transparent
    override val title: String = DataCache.profile?.getLastName ?: "Features and Benefits"
    override val buttonTitle: String = if (DataCache.profile == null) "Sign In/ Sign Up" else ""
}
