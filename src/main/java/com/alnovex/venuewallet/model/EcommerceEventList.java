/*
 * Wraps an ArrayList of EcommerceEvents; the setter needs an ArrayList, and getEventList returns
 * the stored list, not a copy.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EcommerceEventList implements Serializable {
    private ArrayList<EcommerceEvents> eventList;

    public ArrayList<EcommerceEvents> getEventList() { return eventList; }
    public void setEventList(ArrayList<EcommerceEvents> eventList) { this.eventList = eventList; }
}
