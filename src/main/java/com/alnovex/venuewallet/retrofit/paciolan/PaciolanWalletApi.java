/*
 * Serialises a checkout payload to JSON with Gson, posts it with the caller's token to the
 * checkout path under the wallet base URL, and routes the reply by HTTP status to one of three
 * PaciolanCheckoutListener methods. Success bodies and 402 bodies are parsed; other bodies are
 * passed on as raw text.
 */
package com.alnovex.venuewallet.retrofit.paciolan;

import android.content.Context;

import com.alnovex.initv2.core.EmkitApiClient;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.paciolan.CheckoutResponse;
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** The ticketing checkout: sends a guest checkout payload with the user's token. Answers on the main thread. */
public class PaciolanWalletApi {

    /**
     * RequestBody.create encodes the JSON string using this type's UTF-8 charset.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public PaciolanWalletApi(Context context) {
    }

    public void guestCheckout(String authToken, AppCustomData.CheckoutPayload checkoutPayload, final PaciolanCheckoutListener listener) {
        // One Gson writes the payload and also reads the reply inside the callback.
        final Gson gson = new Gson();
        EmkitApiClient.getInstance().send("POST", VenueWalletManager.baseUrl() + "wallet/paciolan/checkout", authToken,
                RequestBody.create(JSON, gson.toJson(checkoutPayload)), (code, body) -> {
                    // Status 0 goes to the wallet-error path with the body text as its message.
                    if (code == 0) {
                        listener.onWalletCheckoutError(body);
                    } else if (code >= 200 && code < 300) {
                        // Any 2xx body is parsed as CheckoutResponse; an empty body gives null,
                        // and text Gson can't parse makes fromJson throw here.
                        listener.onCheckoutResponse(gson.fromJson(body, CheckoutResponse.class));
                    } else if (code == 402) {
                        // a declined card: the form stays, with the message, for another card
                        listener.onWalletCheckoutError(gson.fromJson(body, com.alnovex.venuewallet.model.ordering.PayError.class).getErrorMessage());
                    } else {
                        // Every other status hands the raw body, not a parsed message, to
                        // onCheckoutError.
                        listener.onCheckoutError(body);
                    }
                });
    }
}
