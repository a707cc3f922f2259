/*
 * Callback pair for a menu request: the response on success, nothing on failure.
 */
package com.alnovex.emvenue.holder;

import com.alnovex.emvenue.model.EmVenueMenuResponse;

public interface MenuListNotifier {
    void onMenuListSuccess(EmVenueMenuResponse menuList);

    void onMenuListFailure();
}
