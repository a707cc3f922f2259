package com.alnovex.emvenue.pwa.tickets.model;

/** Event posted when ticket payment ends: true when the order was paid. */
public class CloseCart {

    private final boolean closeCart;

    public CloseCart(boolean closeCart) {
        this.closeCart = closeCart;
    }

    public boolean isCloseCart() {
        return closeCart;
    }
}
