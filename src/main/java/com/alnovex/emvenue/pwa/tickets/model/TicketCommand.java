/*
 * Serializable pair of an event list and a pricing list; events can be replaced, while pricing has
 * only a getter.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Events and prices of a ticket request. */
public class TicketCommand implements Serializable {

    private ArrayList<TicketEvents> events;
    private ArrayList<TicketPrice> pricing;

    public ArrayList<TicketEvents> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<TicketEvents> events) {
        this.events = events;
    }

    public ArrayList<TicketPrice> getPricing() {
        return pricing;
    }
}
