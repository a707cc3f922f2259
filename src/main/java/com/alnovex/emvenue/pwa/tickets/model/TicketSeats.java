/*
 * Serializable line of the ticket cart: event, seat location, price code and price, all held as
 * text, plus the seat count. Only quantity can be changed here. It is a String, separate from the
 * int numSeats, and nothing in this class keeps the two in step.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

/** A held seat line of the ticket cart. */
public class TicketSeats implements Serializable {

    private String orderLineItem;
    private String eventName;
    private String section;
    private String row;
    private String seats;
    private String priceCode;
    private String price;
    private int numSeats;
    private String quantity;

    public String getOrderLineItem() {
        return orderLineItem;
    }

    public String getEventName() {
        return eventName;
    }

    public String getSection() {
        return section;
    }

    public String getRow() {
        return row;
    }

    public String getSeats() {
        return seats;
    }

    public String getPriceCode() {
        return priceCode;
    }

    public String getPrice() {
        return price;
    }

    public int getNumSeats() {
        return numSeats;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
