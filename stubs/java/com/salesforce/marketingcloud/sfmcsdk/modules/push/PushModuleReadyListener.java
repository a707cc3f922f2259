// Stand-in for the marketing-cloud push SDK (not served by any registry): push-module-ready callback.
package com.salesforce.marketingcloud.sfmcsdk.modules.push;

public interface PushModuleReadyListener {
    void ready(PushModuleInterface pushModule);
}
