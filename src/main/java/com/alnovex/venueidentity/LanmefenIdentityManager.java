/*
 * Gives out the access token from the shared EmkitSession, either returned at once or passed
 * through an IdentityTokenNotifier. The notifier path fails with 401 when no token is stored.
 * getFreshAuthHeader can first ask the identity service for a new token and stores it in the
 * session before passing it on, so later calls read the refreshed value.
 */
package com.alnovex.venueidentity;

import android.content.Context;

import com.alnovex.initv2.core.EmkitApiClient;
import com.alnovex.initv2.core.EmkitSession;
import com.alnovex.venueidentity.holder.IdentityTokenNotifier;
import com.google.gson.JsonObject;

/** Gives the signed-in user's access token to the SDK parts that call other backends. */
public class LanmefenIdentityManager {

    private static LanmefenIdentityManager instance;
    private final EmkitSession session;

    private LanmefenIdentityManager(Context context) {
        session = EmkitSession.getInstance(context);
    }

    public static synchronized LanmefenIdentityManager getInstance(Context context) {
        if (instance == null) {
            instance = new LanmefenIdentityManager(context);
        }
        return instance;
    }

    /** The stored token; empty when no user is signed in. */
    public String getAuthHeader() {
        String token = session.getAccessToken();
        return token != null ? token : "";
    }

    public void getAuthHeader(IdentityTokenNotifier notifier) {
        String token = session.getAccessToken();
        if (token == null) {
            // Here the notifier is called on the caller's thread before the method returns, while
            // the refresh path answers later on the main thread.
            notifier.onFailure(401, "User not signed in");
        } else {
            notifier.onSuccess(token);
        }
    }

    /** With forceRefresh, the identity service issues a new token for the session first. */
    public void getFreshAuthHeader(final IdentityTokenNotifier notifier, boolean forceRefresh) {
        String token = session.getAccessToken();
        // Without forceRefresh, or with no token to refresh from, this works like getAuthHeader.
        if (!forceRefresh || token == null) {
            getAuthHeader(notifier);
            return;
        }
        final EmkitApiClient api = EmkitApiClient.getInstance();
        api.post("emkit/identity/token", token, new JsonObject(), (code, body) -> {
            // Only exactly 200 counts as success. Any other status, including 0 when the server
            // can't be reached, goes to onFailure.
            if (code == 200) {
                // The new token is read from the "accessToken" field of the JSON body.
                String fresh = api.gson().fromJson(body, JsonObject.class).get("accessToken").getAsString();
                session.setAccessToken(fresh);
                notifier.onSuccess(fresh);
            } else {
                notifier.onFailure(code, EmkitApiClient.errorMessage(body));
            }
        });
    }
}
