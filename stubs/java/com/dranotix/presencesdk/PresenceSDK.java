// Stand-in for the third-party ticket-account login SDK (not served by any registry). There is no
// ticket-account login service to reach, so a login flow reports that it failed.
package com.dranotix.presencesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dranotix.presencesdk.login.PresenceLoginListener;
import com.dranotix.presencesdk.login.TMLoginApi;

public class PresenceSDK {

    private static PresenceSDK instance;

    public static synchronized PresenceSDK getPresenceSDK(Context context) {
        if (instance == null) {
            instance = new PresenceSDK();
        }
        return instance;
    }

    public void startLoginFlow(TMLoginApi.BackendName backendName, PresenceLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onLoginFailed(backendName, "Ticket account login is not available"));
    }
}
