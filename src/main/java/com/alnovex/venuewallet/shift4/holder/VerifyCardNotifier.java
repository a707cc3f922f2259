/*
 * Card-verify callback pair: success receives the response string; failure receives an integer
 * code.
 */
package com.alnovex.venuewallet.shift4.holder;

public interface VerifyCardNotifier {
    void onVerifyCardSuccess(String response);
    void onVerifyCardFailure(int code);
}
