package com.alnovex.emvenue.mobileordering.notifier;

import com.alnovex.emvenue.mobileordering.model.OrderCartResponse;

/** Result of an EmvenueMobileOrderMaster call, on the main thread. */
public interface OrderUpdateCartNotifier {
    void onUpdateSuccess(OrderCartResponse response);

    void onUpdateFailure();
}
