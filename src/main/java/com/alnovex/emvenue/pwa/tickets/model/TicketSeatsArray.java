package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;
import java.util.ArrayList;

/** Seats of a ticket request. */
public class TicketSeatsArray implements Serializable {

    private ArrayList<TicketSeats> seats;
}
