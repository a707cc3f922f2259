/*
 * Serializable checkout line that pairs one seat with its event's name, date and totalEvents text.
 * The cart adapter reads the name, date and seat for each row and shows empty seat text when the
 * seat is null.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

/** One seat line of the checkout, tagged with its event. */
public class TicketCheckoutTickets implements Serializable {

    private String eventName;
    private String eventDate;
    private String totalEvents;
    private TicketSeats seat;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public String getTotalEvents() {
        return totalEvents;
    }

    public void setTotalEvents(String totalEvents) {
        this.totalEvents = totalEvents;
    }

    public TicketSeats getSeat() {
        return seat;
    }
}
