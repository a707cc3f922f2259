package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

/** Answer of a cart save: the order number and the cart's new modification stamp. */
public class EmvenueTpSaveCart {

    private String orderNumber;
    private String lastModified;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getLastModified() {
        return lastModified;
    }
}
