package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

/** The transfer cart: ticket groups whose selected items are to be transferred. */
public class EmvenueTpCartTicket {

    private ArrayList<EmvenueTpMyTickets> cartResponse;

    public ArrayList<EmvenueTpMyTickets> getCartResponse() {
        return cartResponse;
    }

    public void setCartResponse(ArrayList<EmvenueTpMyTickets> cartResponse) {
        this.cartResponse = cartResponse;
    }
}
