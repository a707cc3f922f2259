/*
 * Read-only record of one user event: name, start date, venue and description, all strings exposed
 * by getters.
 */
package com.alnovex.emvenue.myevents.model;

import java.io.Serializable;

/** One of the user's events. The start date reads yyyy-MM-dd'T'HH:mm:ss. */
public class Events implements Serializable {

    private String eventName;
    /**
     * Kept as the raw string; this class does no date parsing.
     */
    private String eventStartDate;
    private String eventVenue;
    private String eventDescription;

    public String getEventName() {
        return eventName;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public String getEventVenue() {
        return eventVenue;
    }

    public String getEventDescription() {
        return eventDescription;
    }
}
