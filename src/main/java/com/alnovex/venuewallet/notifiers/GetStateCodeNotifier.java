/*
 * State-code callback pair: success receives the response string; failure gets no details.
 */
package com.alnovex.venuewallet.notifiers;

public interface GetStateCodeNotifier {
    void onGetStateCodeSuccess(String response);
    void onGetStateCodeFailure();
}
