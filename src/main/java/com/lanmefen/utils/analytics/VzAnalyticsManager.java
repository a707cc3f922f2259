package com.lanmefen.utils.analytics;

import android.app.Activity;

import com.google.gson.Gson;
import com.lanmefen.utils.analytics.model.LogEvent;
import com.lanmefen.utils.logs.Logger;

/**
 * Records analytics events and screen views as JSON log lines: app events under "VzAnalytics",
 * events and screens of the SDK ("framework") under "VzAnalyticsFwk".
 */
public final class VzAnalyticsManager {

    private static final String TAG = "VzAnalytics";
    private static final String TAG_FWK = "VzAnalyticsFwk";
    private static final Gson GSON = new Gson();

    private VzAnalyticsManager() {
    }

    public static void logEvent(LogEvent event) {
        Logger.i(TAG, "event " + GSON.toJson(event));
    }

    public static void logEventFwk(LogEvent event) {
        Logger.i(TAG_FWK, "event " + GSON.toJson(event));
    }

    public static void logScreenFwk(Activity activity, String screen) {
        String from = activity == null ? "" : activity.getClass().getSimpleName();
        Logger.i(TAG_FWK, "screen " + screen + " (" + from + ")");
    }
}
