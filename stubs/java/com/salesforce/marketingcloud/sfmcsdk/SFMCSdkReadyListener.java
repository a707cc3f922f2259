// Stand-in for the marketing-cloud push SDK (not served by any registry): SDK-ready callback.
package com.salesforce.marketingcloud.sfmcsdk;

public interface SFMCSdkReadyListener {
    void ready(SFMCSdk sdk);
}
