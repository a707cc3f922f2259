/*
 * Holds a patron's ticket groups as one list, set wholesale through setMyTickets or read back with
 * getMyTickets; it stays null until set.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

/** A patron's ticket groups. */
public class EmvenueTpmyTicketsList {

    private ArrayList<EmvenueTpMyTickets> myTickets;

    public ArrayList<EmvenueTpMyTickets> getMyTickets() {
        return myTickets;
    }

    public void setMyTickets(ArrayList<EmvenueTpMyTickets> myTickets) {
        this.myTickets = myTickets;
    }
}
