/*
 * Checkout data read through getters: checkoutInfo holds the purchase amounts and the seats
 * grouped by event, and each event carries its TicketCheckoutTickets lines. Any level may be null,
 * so readers check each step, as the confirmation fragment does before it shows the total.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.util.ArrayList;

/** Checkout of the ticket cart: amounts, and the held seats by event. */
public class TicketCheckoutResponse {

    private CheckoutInfo checkoutInfo;

    public CheckoutInfo getCheckoutInfo() {
        return checkoutInfo;
    }

    /**
     * Holds the amounts and the per-event lines.
     */
    public static class CheckoutInfo {
        private PurchaseDetails purchaseDetails;
        private ArrayList<CheckoutEvent> events;

        public PurchaseDetails getPurchaseDetails() {
            return purchaseDetails;
        }

        public ArrayList<CheckoutEvent> getEvents() {
            return events;
        }
    }

    /** Amounts as text, with or without a leading "$". */
    public static class PurchaseDetails {
        /**
         * Fee, subtotal and total are strings; the confirmation screen shows total unchanged.
         */
        private String processingFee;
        private String subTotal;
        private String total;

        public String getProcessingFee() {
            return processingFee;
        }

        public String getSubTotal() {
            return subTotal;
        }

        public String getTotal() {
            return total;
        }
    }

    /**
     * One event of the checkout with its date, a totalEvents text and its ticket lines.
     */
    public static class CheckoutEvent {
        private String eventName;
        private String eventDate;
        private String totalEvents;
        private ArrayList<TicketCheckoutTickets> tickets;

        public String getEventName() {
            return eventName;
        }

        public String getEventDate() {
            return eventDate;
        }

        public String getTotalEvents() {
            return totalEvents;
        }

        public ArrayList<TicketCheckoutTickets> getTickets() {
            return tickets;
        }
    }
}
