/*
 * Add-card callback pair: success receives the response string; failure gets no details.
 */
package com.alnovex.venuewallet.shift4.holder;

public interface AddcardShift4Notifier {
    void onAddcardShift4Success(String response);
    void onAddcardShift4Failure();
}
