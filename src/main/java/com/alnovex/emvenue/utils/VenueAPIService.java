package com.alnovex.emvenue.utils;

import android.app.Activity;

import com.alnovex.emvenue.pwa.tickets.notifier.TicketCartNotifier;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketCheckoutInfoNotifier;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketDetailsNotifier;
import com.alnovex.emvenue.pwa.tickets.notifier.TicketSignUpNotifier;
import com.alnovex.initv2.core.EmkitApiClient;
import com.google.gson.JsonElement;

/**
 * Calls of the venue ticketing backend (event prices, ticket cart, checkout, account sign-up)
 * through the SDK's backend client. Every answer comes back on the main thread.
 */
public class VenueAPIService {

    private static final String PATH = "emvenue/tickets/";

    private final Activity activity;
    private final EmkitApiClient client = EmkitApiClient.getInstance();

    public VenueAPIService(Activity activity) {
        this.activity = activity;
    }

    private static boolean ok(int code) {
        return code >= 200 && code < 300;
    }

    /** Events and prices of the event series of the given id. */
    public void getEmVenueTicketDetails(String eventId, final TicketDetailsNotifier notifier) {
        client.get(PATH + "events/" + eventId, null, (code, body) -> {
            if (ok(code)) {
                notifier.ticketDetailsSuccess(body);
            } else if (code == 0) {
                notifier.ticketDetailsFailure();
            } else {
                notifier.ticketDetailsFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    /** Holds seats of one event: a new cart, or the cart whose order number the request names. */
    public void ticketCreateCart(String eventId, String cartRequest, final TicketCartNotifier notifier) {
        client.post(PATH + "events/" + eventId + "/carts", null, client.gson().fromJson(cartRequest, JsonElement.class), cartCallback(notifier));
    }

    public void getShoppingCartInfo(String eventId, String orderNum, final TicketCartNotifier notifier) {
        client.get(PATH + "events/" + eventId + "/carts/" + orderNum, null, cartCallback(notifier));
    }

    /** Sets the quantities of the given seat lines (0 removes a line). */
    public void updateShoppingCart(String eventId, String cart, String orderNum, final TicketCartNotifier notifier) {
        client.put(PATH + "events/" + eventId + "/carts/" + orderNum, null, client.gson().fromJson(cart, JsonElement.class), cartCallback(notifier));
    }

    /** Releases every seat of the cart. */
    public void deleteShoppingCart(String eventId, String orderNum, final TicketCartNotifier notifier) {
        client.post(PATH + "events/" + eventId + "/carts/" + orderNum + "/release", null, new Object(), cartCallback(notifier));
    }

    public void getCheckoutInfo(String eventId, String orderNum, final TicketCheckoutInfoNotifier notifier) {
        client.get(PATH + "events/" + eventId + "/carts/" + orderNum + "/checkout", null, (code, body) -> {
            if (ok(code)) {
                notifier.ticketCheckoutInfoSuccess(body);
            } else {
                notifier.ticketCheckoutInfoFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    /** Creates a ticketing account from the given customer data. */
    public void getEmVenueTicketSignUp(String customerData, final TicketSignUpNotifier notifier) {
        client.post(PATH + "accounts", null, client.gson().fromJson(customerData, JsonElement.class), (code, body) -> {
            if (ok(code)) {
                notifier.ticketSignUpSuccess(body);
            } else if (code == 0) {
                notifier.ticketSignUpFailure();
            } else {
                notifier.ticketSignUpFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    private static EmkitApiClient.ApiCallback cartCallback(final TicketCartNotifier notifier) {
        return (code, body) -> {
            if (ok(code)) {
                notifier.ticketCartSuccess(body);
            } else {
                notifier.ticketCartFailure(EmkitApiClient.errorMessage(body));
            }
        };
    }
}
