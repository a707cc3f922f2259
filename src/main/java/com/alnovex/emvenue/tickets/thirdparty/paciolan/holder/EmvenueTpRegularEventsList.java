package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

/** Events (or parking lots) on sale for a team. */
public class EmvenueTpRegularEventsList {

    private ArrayList<EmvenueTpBuyTickets> events;

    public ArrayList<EmvenueTpBuyTickets> getEvents() {
        return events;
    }
}
