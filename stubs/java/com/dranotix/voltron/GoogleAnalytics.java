// Stand-in for the Voltron library's analytics client (not served by any registry): tracked data
// is written to the log, no analytics service is reached.
package com.dranotix.voltron;

import android.util.Log;

import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final int trackerId;

    public GoogleAnalytics(int trackerId) {
        this.trackerId = trackerId;
    }

    static void setInstance(GoogleAnalytics analytics) {
        instance = analytics;
    }

    public static GoogleAnalytics getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Voltron.with() must be called first");
        }
        return instance;
    }

    public NetworkCall<Object> trackData(final Map<String, String> data) {
        return callback -> {
            if (Voltron.isLoggingEnabled()) {
                Log.d("GoogleAnalytics", "tracker " + trackerId + ": " + data);
            }
            callback.onSuccess(data);
        };
    }

    /** A request that runs when executed and answers its callback. */
    public interface NetworkCall<T> {
        void execute(NetworkCallback<T> callback);
    }
}
