/*
 * Serializable record of one transfer, with its event name, date, recipient, status and ticket
 * count read through getters. Being Serializable lets the transfer fragment receive a list of
 * these through its Bundle arguments.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.io.Serializable;

/** One ticket transfer (sent or received). */
public class EmvenueTpMyTransfers implements Serializable {

    private String transferId;
    private String eventName;
    private String eventDate;
    private String recipient;
    private String status;
    private int ticketCount;

    public String getEventName() {
        return eventName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getStatus() {
        return status;
    }

    public int getTicketCount() {
        return ticketCount;
    }
}
