/*
 * Serializable model with getters only: title, venue name and address, start and end dates as
 * text, and a TicketEvents list of the type that TicketDetailsAdapter displays.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;
import java.util.ArrayList;

/** An event series (title, venue, dates) with its priced events. */
public class TicketEventDetails implements Serializable {

    private String eventTitle;
    private String venueName;
    private String venueAddress;
    private String eventStartDate;
    private String eventEndDate;
    private ArrayList<TicketEvents> events;

    public String getEventTitle() {
        return eventTitle;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getVenueAddress() {
        return venueAddress;
    }

    public String getEventStartDate() {
        return eventStartDate;
    }

    public String getEventEndDate() {
        return eventEndDate;
    }

    public ArrayList<TicketEvents> getEvents() {
        return events;
    }
}
