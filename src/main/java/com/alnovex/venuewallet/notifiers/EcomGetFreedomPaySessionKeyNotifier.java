/*
 * Session-key callback pair: success receives the response string; failure gets no details.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcomGetFreedomPaySessionKeyNotifier {
    void onEcomGetFreedomPaySessionSuccess(String response);
    void onEcomGetFreedomPaySessionFailure();
}
