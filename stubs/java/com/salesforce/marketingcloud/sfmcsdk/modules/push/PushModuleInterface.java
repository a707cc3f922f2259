// Stand-in for the marketing-cloud push SDK (not served by any registry): the push module, with
// its push message manager and analytics manager.
package com.salesforce.marketingcloud.sfmcsdk.modules.push;

import com.salesforce.marketingcloud.analytics.AnalyticsManager;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;

public class PushModuleInterface {

    private final PushMessageManager pushMessageManager = new PushMessageManager();
    private final AnalyticsManager analyticsManager = new AnalyticsManager();

    public PushMessageManager getPushMessageManager() {
        return pushMessageManager;
    }

    public AnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }
}
