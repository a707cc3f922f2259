/*
 * Fetch callback pair: success receives the response string; failure gets no details.
 */
package com.alnovex.venuewallet.shift4.holder;

public interface GetShift4Notifier {
    void onShift4Success(String response);
    void onShift4Failure();
}
