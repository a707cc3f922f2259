/*
 * Default-card callback: success with response text, a plain failure, or a refresh-token failure
 * message.
 */
package com.alnovex.venuewallet.holder;

public interface EcommerceWalletSetDefaultCardNotifier {
    void onDefaultCardSuccess(String response);
    void onDefaultCardFailure();
    void getRefreshTokenFailure(String message);
}
