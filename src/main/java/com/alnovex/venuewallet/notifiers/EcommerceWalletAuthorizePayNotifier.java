/*
 * Payment callbacks: a response string on success, a message on failure, a PayError on authorize
 * error, an integer reason on wallet close.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.ordering.PayError;

public interface EcommerceWalletAuthorizePayNotifier {
    void onPaySuccess(String response);
    void onPayFailure(String message);
    void onAuthorizeError(PayError error);
    void onWalletClosed(int reason);
}
