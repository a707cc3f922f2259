/*
 * Edit-card callback: the edited VenueWalletCardsData on success, a plain failure, or a
 * refresh-token failure message.
 */
package com.alnovex.venuewallet.holder;

import com.alnovex.venuewallet.model.VenueWalletCardsData;

public interface VenueWalletEditCardNotifier {
    void onEditCardSuccess(VenueWalletCardsData walletCardsData);
    void onEditCardsFailure();
    void getRefreshTokenFailure(String message);
}
