/*
 * Carries one arena maps row: its image URL, title, deep link in item, and whether sign-in is
 * required.
 */
package com.lanmefen.tdgarden.presentation.td_garden.arena_maps

import com.lanmefen.tdgarden.presentation.share.view_models.ItemViewModel

class ArenaMapsItemImplementation(
    override val imageUrl: String?,
    override val title: String,
    override val item: String?,
    override val requiredSignIn: Boolean
) : ItemViewModel
