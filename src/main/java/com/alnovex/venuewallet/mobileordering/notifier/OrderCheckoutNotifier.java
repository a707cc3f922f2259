/*
 * Callback with a success response string or a failure error message; the wallet list waits on its
 * card fetch through it.
 */
package com.alnovex.venuewallet.mobileordering.notifier;

public interface OrderCheckoutNotifier {
    void orderCheckoutSuccess(String response);
    void orderCheckoutFailure(String errorMessage);
}
