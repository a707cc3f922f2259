// Stand-in for the marketing-cloud push SDK (not served by any registry): page views are logged.
package com.salesforce.marketingcloud.analytics;

import android.util.Log;

public class AnalyticsManager {

    public void trackPageView(String url) {
        Log.i("AnalyticsManager", "page view: " + url);
    }
}
