package com.lanmefen.tdgarden.network.core.emcards

import com.lanmefen.tdgarden.network.core.Callback
import com.lanmefen.tdgarden.network.core.Response
import com.lanmefen.tdgarden.network.data.map_poi.MapsPoi

/**
 * Results are delivered through the listener rather than returned.
 */
interface EmcardsCore{

    /*Gets poi list base on the location id*/
    fun getPoiListForLocationAsync(locationId: String, poiTag: String,  listener: Callback<Response<MapsPoi>> )

}
