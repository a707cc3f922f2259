package com.alnovex.venuewallet.retrofit.paciolan;

import android.content.Context;

import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.model.AppCustomData;
import com.alnovex.venuewallet.model.paciolan.CheckoutResponse;
import com.alnovex.venuewallet.notifiers.paciolan.PaciolanCheckoutListener;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.os.Handler;
import android.os.Looper;

/** The ticketing checkout: sends a guest checkout payload with the user's token. Answers on the main thread. */
public class PaciolanWalletApi {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PaciolanWalletApi(Context context) {
    }

    public void guestCheckout(String authToken, AppCustomData.CheckoutPayload checkoutPayload, final PaciolanCheckoutListener listener) {
        final Gson gson = new Gson();
        Request request = new Request.Builder()
                .url(VenueWalletManager.baseUrl() + "wallet/paciolan/checkout")
                .header("Authorization", authToken == null ? "" : authToken)
                .post(RequestBody.create(JSON, gson.toJson(checkoutPayload)))
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onWalletCheckoutError(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body() != null ? response.body().string() : "";
                response.close();
                mainHandler.post(() -> {
                    if (code >= 200 && code < 300) {
                        listener.onCheckoutResponse(gson.fromJson(body, CheckoutResponse.class));
                    } else if (code == 402) {
                        // a declined card: the form stays, with the message, for another card
                        listener.onWalletCheckoutError(gson.fromJson(body, com.alnovex.venuewallet.model.ordering.PayError.class).getErrorMessage());
                    } else {
                        listener.onCheckoutError(body);
                    }
                });
            }
        });
    }
}
