/*
 * Groups the vendor points of one map level under that level's name, read only through getters;
 * getPoiList returns the stored list itself.
 */
package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Vendors of one map level. */
public class OrderMaps implements Serializable {

    private String levelName;
    private ArrayList<OrderPoiList> poiList;

    public String getLevelName() {
        return levelName;
    }

    public ArrayList<OrderPoiList> getPoiList() {
        return poiList;
    }
}
