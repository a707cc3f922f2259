// Stand-in for the ticketing account sign-in SDK (not served by any registry): only the members
// the SDK screens call. No ticketing account service is reachable from here, so a login flow
// shows its (absent) window and ends as cancelled; the screen stays where it was.
package com.dranotix.presencesdk;

import android.content.Context;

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
        listener.onLoginWindowDidDisplay(backendName);
        listener.onLoginCancelled(backendName);
    }
}
