/*
 * Holds one About menu entry as an immutable list item; the About screen builds one for each entry
 * that is not a section.
 */
package com.lanmefen.tdgarden.presentation.td_garden.about

import com.lanmefen.tdgarden.presentation.share.view_models.ItemViewModel

class TDAboutItemImplementation(override val imageUrl: String?,
                                override val title: String,
                                override val item: String?,
                                override val requiredSignIn: Boolean
): ItemViewModel
