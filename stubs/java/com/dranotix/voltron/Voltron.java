// Stand-in for the Voltron network/analytics library (not served by any registry): keeps the
// context and config it is set up with and answers whether the device has a network connection.
package com.dranotix.voltron;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class Voltron {

    private static Context context;
    private static VoltronConfig config;

    private Voltron() {
    }

    public static void with(Context ctx, VoltronConfig voltronConfig, GoogleAnalytics googleAnalytics) {
        context = ctx.getApplicationContext();
        config = voltronConfig;
        GoogleAnalytics.instance = googleAnalytics;
    }

    static boolean isLoggingEnabled() {
        return config != null && config.isLoggingEnabled();
    }

    /** True when set up and the device has a connected network (name as the library spells it). */
    public static boolean isNetworkAvailible() {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
