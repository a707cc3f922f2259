/*
 * Holds an order as the purchase page reports it, with getters only. Nothing in the class sets the
 * fields, so they hold Java defaults (null, false, 0, 0.0) until filled from outside. Order
 * carries the same six values.
 */
package com.dranotix.purchase.internal;

/** An order as the purchase page reports it. */
public class OrderData {

    private String orderID;
    private boolean resale;
    private int ticketQuantity;
    private double baseTotal;
    private double grandTotal;
    private String currencyCode;

    public String getOrderID() {
        return orderID;
    }

    public boolean isResale() {
        return resale;
    }

    public int getTicketQuantity() {
        return ticketQuantity;
    }

    public double getBaseTotal() {
        return baseTotal;
    }

    public double getGrandTotal() {
        return grandTotal;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
