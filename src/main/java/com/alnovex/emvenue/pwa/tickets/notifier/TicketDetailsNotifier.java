package com.alnovex.emvenue.pwa.tickets.notifier;

/** Result of VenueAPIService.getEmVenueTicketDetails: failure() when the server can't be reached, failure(message) when it refuses. */
public interface TicketDetailsNotifier {
    void ticketDetailsSuccess(String response);

    void ticketDetailsFailure();

    void ticketDetailsFailure(String error);
}
