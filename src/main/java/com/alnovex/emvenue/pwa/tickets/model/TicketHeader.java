package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

/** Header of a ticket request. */
public class TicketHeader implements Serializable {

    private String source;
}
