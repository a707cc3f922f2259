package com.lanmefen.tdgarden.network.service

import com.lanmefen.tdgarden.network.data.map_poi.MapsPoi
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface EmcardsServices {

    /* Maps of a location, each level listing the POIs tagged with poiTag */
    @GET("locations/{locationId}/maps")
    fun getMaps(@Path("locationId") locationId: String,
                @Query("poi_tag") poiTag: String): Observable<MapsPoi>
}
