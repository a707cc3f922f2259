/*
 * Serializable pair of a ticket type code and a seat count, with the count kept as text; it has
 * setters and no getters.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

/** Seats of one ticket type to hold. */
public class CartTicketType implements Serializable {

    private String ticketTypeCode;
    private String numSeats;

    public void setTicketTypeCode(String ticketTypeCode) {
        this.ticketTypeCode = ticketTypeCode;
    }

    public void setNumSeats(String numSeats) {
        this.numSeats = numSeats;
    }
}
