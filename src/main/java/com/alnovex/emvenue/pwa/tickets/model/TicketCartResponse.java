/*
 * Serializable cart state: the order number and the held seats; setSeats replaces the seat list
 * object, and EmVenueTicketMaster caches one instance.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;
import java.util.ArrayList;

/** The ticket cart: order number and held seats. */
public class TicketCartResponse implements Serializable {

    private String orderNum;
    private ArrayList<TicketSeats> seats;

    public String getOrderNum() {
        return orderNum;
    }

    public ArrayList<TicketSeats> getSeats() {
        return seats;
    }

    public void setSeats(ArrayList<TicketSeats> seats) {
        this.seats = seats;
    }
}
