// Stand-in for the Voltron library's analytics client (not served by any registry). A hit is
// recorded in the log, not sent anywhere: no run reaches an outside host.
package com.dranotix.voltron;

import android.util.Log;

import java.util.Map;

public class GoogleAnalytics {

    static GoogleAnalytics instance;

    private final int trackerIndex;

    public GoogleAnalytics(int trackerIndex) {
        this.trackerIndex = trackerIndex;
    }

    public static GoogleAnalytics getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Voltron.with must be called first");
        }
        return instance;
    }

    public Call trackData(Map<String, String> queryData) {
        return new Call(queryData);
    }

    /** One analytics hit, run by execute. */
    public class Call {
        private final Map<String, String> queryData;

        Call(Map<String, String> queryData) {
            this.queryData = queryData;
        }

        public void execute(NetworkCallback<Object> callback) {
            if (Voltron.isLoggingEnabled()) {
                Log.d("Voltron", "analytics hit " + trackerIndex + ": " + queryData);
            }
            callback.onSuccess(queryData);
        }
    }
}
