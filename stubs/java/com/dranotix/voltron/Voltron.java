// Stand-in for the Voltron analytics/network library (not served by any registry): keeps the
// context and config it is set up with and tells whether the device has a network connection.
package com.dranotix.voltron;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Voltron {

    private static Context context;
    private static VoltronConfig config;

    private Voltron() {
    }

    public static void with(Context ctx, VoltronConfig voltronConfig, GoogleAnalytics analytics) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        config = voltronConfig;
        GoogleAnalytics.setInstance(analytics);
    }

    static boolean isLoggingEnabled() {
        return config != null && config.isLoggingEnabled();
    }

    /** False before with() and when the device has no connected network. */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailible() {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
