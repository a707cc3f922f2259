package com.alnovex.emvenue.pwa.tickets.notifier;

/** Result of VenueAPIService.getEmVenueTicketSignUp: failure() when the server can't be reached, failure(message) when it refuses. */
public interface TicketSignUpNotifier {
    void ticketSignUpSuccess(String response);

    void ticketSignUpFailure();

    void ticketSignUpFailure(String error);
}
