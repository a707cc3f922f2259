/*
 * Add-card callback pair: success receives the response text; failure gets no details.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcomFreedomPayAddCardNotifier {
    void onEcomFreedomPayAddCardSuccess(String responseStr);
    void onEcomFreedomPayAddCardFailure();
}
