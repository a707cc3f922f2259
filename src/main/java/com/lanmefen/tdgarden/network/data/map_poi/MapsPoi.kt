/*
 * Groups a list of Map levels under one location id and name; unlike Map, none of these fields is
 * nullable.
 */
package com.lanmefen.tdgarden.network.data.map_poi

data class MapsPoi(
    val location_Id: String,
    val location_Name: String,
    val maps: List<Map>
)
