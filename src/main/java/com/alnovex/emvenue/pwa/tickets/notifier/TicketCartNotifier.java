package com.alnovex.emvenue.pwa.tickets.notifier;

/** Result of a VenueAPIService cart call, on the main thread. */
public interface TicketCartNotifier {
    void ticketCartSuccess(String response);

    void ticketCartFailure(String error);
}
