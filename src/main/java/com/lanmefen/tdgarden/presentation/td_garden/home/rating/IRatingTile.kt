/*
 * Marker type so a rating tile can sit among IListItem entries.
 */
package com.lanmefen.tdgarden.presentation.td_garden.home.rating

import com.lanmefen.tdgarden.presentation.share.models.IListItem

interface IRatingTile : IListItem
