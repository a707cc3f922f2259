/*
 * Marker type for the hero slot in the home list; it carries no data.
 */
package com.lanmefen.tdgarden.presentation.td_garden.home

import com.lanmefen.tdgarden.presentation.share.models.IListItem

interface IFeatureHeroTile : IListItem
