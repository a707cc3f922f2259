/*
 * Holds one level's nullable id, name and type, plus an optional list of Poi entries.
 */
package com.lanmefen.tdgarden.network.data.map_poi

data class Map(
    val level_id: String?,
    val level_name: String?,
    val level_type: String?,
    val poi_list: List<Poi>?
)
