/*
 * Config callback: a parsed VenueWalletConfigResponse on success, a plain failure, or a
 * refresh-token failure message.
 */
package com.alnovex.venuewallet.holder;

import com.alnovex.venuewallet.model.VenueWalletConfigResponse;

public interface VenueWalletConfigNotifier {
    void onConfigDataSuccess(VenueWalletConfigResponse response);
    void onConfigDataFailure();
    void getRefreshTokenFailure(String message);
}
