package com.alnovex.emvenue.pwa.tickets.notifier;

/** What the ticket price list reports: the chosen ticket types and the request to hold them. */
public interface TicketPriceAdapterNotifier {
    void updateEventNames(String str);

    void updatePriceCodes(String str);

    void updateTicketTypes(String str);

    void updateTicketQuantity(String str);

    void updateTicketCount(int count);

    void callTicketSeatHolds(String errorMessage, String orderNum);

    void proceedUpgrade();
}
