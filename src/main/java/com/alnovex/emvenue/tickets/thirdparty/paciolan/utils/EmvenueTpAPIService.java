/*
 * Wraps each ticketing backend call in one method. Each method builds a path under a common
 * prefix, sends a GET, POST or PUT through the shared EmkitApiClient, and hands the outcome to a
 * notifier the caller supplies. Every callback branches on a 2xx status. Success bodies are either
 * parsed with the client's Gson into a holder class or, for the cart calls, passed on as raw JSON
 * text. Failures pass the client's error message, except for the cart and transfers-list calls,
 * which report failure without detail.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.utils;

import android.app.Activity;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfers;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpMyTransfersList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpRegularEventsList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpmyTicketsList;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpFindPatronIdNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpMyTicketsListNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpMyTransfersListNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpReceivedTransfersNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpRegularEventsListNotifier;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier.EmvenueTpSaveCartNotifier;
import com.alnovex.initv2.core.EmkitApiClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonElement;

/**
 * Calls of the third-party ticketing backend (events, parking, patrons, carts, tickets, transfers)
 * through the SDK's backend client. Every answer comes back on the main thread.
 */
public class EmvenueTpAPIService {

    /**
     * Relative prefix put before every request path; for example, team 7 gives
     * emvenue/tp/events?teamId=7.
     */
    private static final String PATH = "emvenue/tp/";

    private final Activity activity;
    private final EmkitApiClient client = EmkitApiClient.getInstance();

    public EmvenueTpAPIService(Activity activity) {
        this.activity = activity;
    }

    /**
     * Any status from 200 through 299 counts as success, so 204 passes; 3xx, 4xx and 5xx go to the
     * failure branch.
     */
    private static boolean ok(int code) {
        return code >= 200 && code < 300;
    }

    public void getRegularEventsListCall(String teamId, final EmvenueTpRegularEventsListNotifier notifier) {
        eventsList("events?teamId=" + teamId, notifier);
    }

    public void getParkingListCall(String teamId, final EmvenueTpRegularEventsListNotifier notifier) {
        eventsList("parking?teamId=" + teamId, notifier);
    }

    /**
     * Shared by the events and parking calls, which differ only in the path and query they pass;
     * both answer with the same list type and notifier.
     */
    private void eventsList(String path, final EmvenueTpRegularEventsListNotifier notifier) {
        client.get(PATH + path, null, (code, body) -> {
            if (ok(code)) {
                notifier.onRegularEventsListSuccess(client.gson().fromJson(body, EmvenueTpRegularEventsList.class));
            } else {
                notifier.onRegularEventsListFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    /** Finds the patron with the name and e-mail of the given search body. */
    public void getPatronId(String searchBody, final EmvenueTpFindPatronIdNotifier notifier) {
        // The search body arrives as JSON text and is parsed into a JsonElement so the client
        // sends it as a JSON tree. Text that is not JSON makes Gson throw here, before any request
        // is sent.
        client.post(PATH + "patrons/search", null, client.gson().fromJson(searchBody, JsonElement.class), (code, body) -> {
            if (ok(code)) {
                JsonObject json = client.gson().fromJson(body, JsonElement.class).getAsJsonObject();
                // A success answer without a patronId field yields null in the success callback
                // rather than a failure, so callers must handle a null id.
                notifier.onFindPatronSuccess(json.has("patronId") ? json.get("patronId").getAsString() : null);
            } else {
                notifier.onFindPatronFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    /** Holds seats of an event in a new cart; answers the cart JSON (offers, expiration, lastModified). */
    public void holdCart(String eventId, int quantity, final EmvenueTpSaveCartNotifier notifier) {
        // The hold request is built in code; for example, event "E1" with 2 seats posts
        // {"eventId":"E1","quantity":2}.
        JsonObject request = new JsonObject();
        request.addProperty("eventId", eventId);
        request.addProperty("quantity", quantity);
        client.post(PATH + "carts", null, request, (code, body) -> {
            if (ok(code)) {
                // The body is passed on unparsed, so the caller reads offers, expiration and
                // lastModified from the JSON text itself.
                notifier.onTpSaveCartSuccess(body);
            } else {
                notifier.onTpSaveCartFailure();
            }
        });
    }

    /** Saves the held cart for the patron (or guest) of the given body; answers the saved cart JSON. */
    public void saveCart(String cartBody, int cartId, final EmvenueTpSaveCartNotifier notifier) {
        // Sends a PUT to the cart's own path, so cart 42 goes to emvenue/tp/carts/42. As in the
        // patron search, the body text is first parsed into a JSON tree.
        client.put(PATH + "carts/" + cartId, null, client.gson().fromJson(cartBody, JsonElement.class), (code, body) -> {
            if (ok(code)) {
                notifier.onTpSaveCartSuccess(body);
            } else {
                // Unlike most calls here, this failure passes no error text.
                notifier.onTpSaveCartFailure();
            }
        });
    }

    public void getMyTicketsList(String patronId, final EmvenueTpMyTicketsListNotifier notifier) {
        // The patron id becomes a path segment, for example patrons/P1/tickets.
        client.get(PATH + "patrons/" + patronId + "/tickets", null, (code, body) -> {
            if (ok(code)) {
                notifier.getMyTicketsListSuccess(client.gson().fromJson(body, EmvenueTpmyTicketsList.class));
            } else {
                notifier.getMyTicketsListFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    public void receivedTransfers(String transferId, final EmvenueTpReceivedTransfersNotifier notifier) {
        // Answers a single transfer, looked up by the id in the query string, not a list.
        client.get(PATH + "transfers/received?id=" + transferId, null, (code, body) -> {
            if (ok(code)) {
                notifier.onResponseSuccess(client.gson().fromJson(body, EmvenueTpMyTransfers.class));
            } else {
                notifier.onResponseFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    public void getMyTransfersList(String patronId, final EmvenueTpMyTransfersListNotifier notifier) {
        client.get(PATH + "patrons/" + patronId + "/transfers", null, (code, body) -> {
            if (ok(code)) {
                notifier.onResponseSuccess(client.gson().fromJson(body, EmvenueTpMyTransfersList.class));
            } else {
                // The notifier's failure method takes no argument, so the error body is not passed
                // on.
                notifier.onResponseFailure();
            }
        });
    }
}
