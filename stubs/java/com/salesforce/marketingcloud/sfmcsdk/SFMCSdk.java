// Stand-in for the marketing-cloud push SDK's entry point (not served by any registry): only the
// members the app calls. The SDK is ready at once and hands out its one push module.
package com.salesforce.marketingcloud.sfmcsdk;

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

public class SFMCSdk {

    private static final SFMCSdk INSTANCE = new SFMCSdk();
    private final PushModuleInterface pushModule = new PushModuleInterface();

    public static void requestSdk(SFMCSdkReadyListener listener) {
        listener.ready(INSTANCE);
    }

    public void mp(PushModuleReadyListener listener) {
        listener.ready(pushModule);
    }
}
