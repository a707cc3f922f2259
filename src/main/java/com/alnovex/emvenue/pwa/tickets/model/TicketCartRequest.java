/*
 * Serializable request with setters and no getters, naming one event, the seat counts per ticket
 * type to hold, and an order number.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Request that holds seats of one event in the cart. */
public class TicketCartRequest implements Serializable {

    private String eventName;
    private ArrayList<CartTicketType> ticketType;
    private String orderNum;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setTicketType(ArrayList<CartTicketType> ticketType) {
        this.ticketType = ticketType;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
