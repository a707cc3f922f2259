/*
 * Serializable holder for one event's texts, its price levels and its parking details. Only the
 * category, the price list, the multiparking flag and the parking names have setters; the name,
 * description and date are only read here. The getters return the stored lists themselves, so a
 * caller that edits a returned list edits this object's list too.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;
import java.util.ArrayList;

/** One event (game, parking, upgrade) with its ticket prices. */
public class TicketEvents implements Serializable {

    private String eventName;
    private String eventDescription;
    private String eventDate;
    private String eventCategory;
    /**
     * Null until setTicketPrices is called; each entry is one price level with its own ticket
     * types.
     */
    private ArrayList<TicketPrice> ticketPrices;
    private boolean multiparking;
    private ArrayList<String> parkingEventName;

    public String getEventName() {
        return eventName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public ArrayList<TicketPrice> getTicketPrices() {
        return ticketPrices;
    }

    public void setTicketPrices(ArrayList<TicketPrice> ticketPrices) {
        this.ticketPrices = ticketPrices;
    }

    public boolean isMultiparking() {
        return multiparking;
    }

    public void setMultiparking(boolean multiparking) {
        this.multiparking = multiparking;
    }

    public ArrayList<String> getParkingEventName() {
        return parkingEventName;
    }

    public void setParkingEventName(ArrayList<String> parkingEventName) {
        this.parkingEventName = parkingEventName;
    }
}
