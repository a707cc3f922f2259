/*
 * Holds a completed order's id, resale flag, ticket count, two totals and currency code, fixed in
 * the constructor. These are the same six values OrderData exposes through its getters; this class
 * has no getters of its own.
 */
package com.dranotix.purchase;

/** A completed order, as reported to analytics. */
public class Order {

    private final String orderId;
    private final boolean resale;
    private final int ticketQuantity;
    private final double baseTotal;
    private final double grandTotal;
    private final String currencyCode;

    public Order(String orderId, boolean resale, int ticketQuantity, double baseTotal, double grandTotal, String currencyCode) {
        this.orderId = orderId;
        this.resale = resale;
        this.ticketQuantity = ticketQuantity;
        this.baseTotal = baseTotal;
        this.grandTotal = grandTotal;
        this.currencyCode = currencyCode;
    }
}
