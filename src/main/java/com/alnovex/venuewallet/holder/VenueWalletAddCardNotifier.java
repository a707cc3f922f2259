/*
 * Add-card callback: success with response text, a plain failure, or a refresh-token failure
 * message.
 */
package com.alnovex.venuewallet.holder;

public interface VenueWalletAddCardNotifier {
    void onAddCardSuccess(String response);
    void onAddCardsFailure();
    void getRefreshTokenFailure(String message);
}
