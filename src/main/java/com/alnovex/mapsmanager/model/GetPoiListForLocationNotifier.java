/*
 * Receives a location's maps with their points of interest, or a failure with no details.
 */
package com.alnovex.mapsmanager.model;

import com.alnovex.mapsmanager.holder.Maps;

public interface GetPoiListForLocationNotifier {
    void poiListSuccess(Maps maps);

    void poiListFailure();
}
