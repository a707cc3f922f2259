/*
 * Checkout callbacks: PaciolanWalletApi reports a parsed response or one of two error kinds
 * through the first three; the other three cover a checkout timer's stop, elapsed time and error.
 */
package com.alnovex.venuewallet.notifiers.paciolan;

import com.alnovex.venuewallet.model.paciolan.CheckoutResponse;

public interface PaciolanCheckoutListener {
    void onWalletCheckoutError(String message);
    void onCheckoutResponse(CheckoutResponse response);
    void onCheckoutError(String message);
    void onCheckoutStopTimer();
    void onCheckoutTimerElapsed(long time);
    void onCheckoutTimerError();
}
