/*
 * Fetches the user's cards from the backend with the signed-in session token, and either hands the
 * parsed list to a CardListNotifier or shows one card's details in an AlertDialog. getInstance
 * keeps one shared object but replaces its weak activity reference on every call. As a result,
 * token() and the details dialog both use the activity passed most recently. Both requests count
 * any 2xx status as success and parse the body with the client's Gson.
 */
package com.alnovex.cardsmanager;

import android.app.Activity;
import android.app.AlertDialog;

import com.alnovex.cardsmanager.holder.CardResponse;
import com.alnovex.cardsmanager.holder.Cards;
import com.alnovex.cardsmanager.notifier.CardListNotifier;
import com.alnovex.initv2.core.EmkitApiClient;
import com.alnovex.initv2.core.EmkitSession;

import java.lang.ref.WeakReference;

/** The user's cards at the SDK backend: the list, and one card's details shown in a dialog. */
public class EmkitCardsMaster {

    /**
     * Shared across calls; created lazily under the class lock in getInstance.
     */
    private static EmkitCardsMaster instance;

    /**
     * Weak, so the shared instance does not keep a closed screen alive; reset by every getInstance
     * call.
     */
    private WeakReference<Activity> activity;
    private final EmkitApiClient client = EmkitApiClient.getInstance();

    public static synchronized EmkitCardsMaster getInstance(Activity activity) {
        if (instance == null) {
            instance = new EmkitCardsMaster();
        }
        instance.activity = new WeakReference<>(activity);
        return instance;
    }

    /** The signed-in user's session token, which the backend reads the user's cards by. */
    private String token() {
        // A collected or never-set activity gives a null token rather than an exception, and the
        // request is still sent with it.
        Activity current = activity != null ? activity.get() : null;
        return current != null ? EmkitSession.getInstance(current).getAccessToken() : null;
    }

    public void getCardList(String userId, final CardListNotifier notifier) {
        client.get("cards/users/" + userId, token(), (code, body) -> {
            // Any 2xx status, e.g. 200 or 204, is success; every other status reports failure with
            // no detail.
            if (code >= 200 && code < 300) {
                notifier.onCardListSuccess(client.gson().fromJson(body, Cards.class));
            } else {
                notifier.onCardListFailure();
            }
        });
    }

    /** Loads the card and shows its details over the current screen. */
    public void getCardIDDetails(String cardId, String userId) {
        client.get("cards/users/" + userId + "/" + cardId, token(), (code, body) -> {
            // Read again after the response arrives because the screen may have closed during the
            // request; a gone or finishing activity gets no dialog and no other signal.
            Activity current = activity != null ? activity.get() : null;
            if (current == null || current.isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(current);
            if (code >= 200 && code < 300) {
                CardResponse card = client.gson().fromJson(body, CardResponse.class);
                builder.setTitle(card.getCardName())
                        .setMessage(current.getString(R.string.emkit_card_details_emvenue, card.getCardNumber(), card.getCardBalance()));
            } else {
                // On an error status the dialog has no title, and its message is taken from the
                // body by EmkitApiClient.errorMessage.
                builder.setMessage(EmkitApiClient.errorMessage(body));
            }
            // The OK button has no listener, so it only dismisses the dialog.
            builder.setPositiveButton(android.R.string.ok, null).show();
        });
    }
}
