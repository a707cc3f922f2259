/*
 * Plain holder for one tappable profile row. The profile fragment passes null for imageUrl and
 * takes the link from the menu entry.
 */
package com.lanmefen.tdgarden.presentation.td_garden.profile

import com.lanmefen.tdgarden.presentation.share.view_models.ItemViewModel

class TDProfileItemImplementation(
    override val imageUrl: String?,
    override val title: String,
    override val item: String?,
    override val requiredSignIn: Boolean
) : ItemViewModel
