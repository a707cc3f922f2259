/*
 * Callback pair for creating a payment account with a transaction ID; only success carries a
 * response string.
 */
package com.alnovex.venuewallet.notifiers;

public interface EcommercePayTransIDNotifier {
    void onPaymentAccountCreateWithTransIDSuccess(String response);
    void onPaymentAccountCreateWithTransIDFailure();
}
