package com.alnovex.emvenue.pwa.tickets.notifier;

/** Result of VenueAPIService.getCheckoutInfo, on the main thread. */
public interface TicketCheckoutInfoNotifier {
    void ticketCheckoutInfoSuccess(String response);

    void ticketCheckoutInfoFailure(String error);
}
