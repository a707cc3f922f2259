package com.alnovex.emvenue.mobileordering.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Vendors (points of interest that take orders) by map level. */
public class OrderVendorLocation implements Serializable {

    private ArrayList<OrderMaps> maps;

    public ArrayList<OrderMaps> getMaps() {
        return maps;
    }
}
