/*
 * Serializable holder for the user's events, starting as an empty list; the setter stores the
 * given list object itself instead of copying its entries.
 */
package com.alnovex.emvenue.myevents.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The user's events. */
public class EventsList implements Serializable {

    private List<Events> eventsList = new ArrayList<>();

    public List<Events> getEventsList() {
        return eventsList;
    }

    public void setEventsList(List<Events> eventsList) {
        this.eventsList = eventsList;
    }
}
