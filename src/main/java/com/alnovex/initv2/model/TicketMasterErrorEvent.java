package com.alnovex.initv2.model;

/** Posted on the EventBus when a ticket payment failed; closeCart asks the cart to close. */
public class TicketMasterErrorEvent {
    private boolean closeCart;

    public void setCloseCart(boolean closeCart) {
        this.closeCart = closeCart;
    }
}
