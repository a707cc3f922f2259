package com.alnovex.emvenue.mobileordering.notifier;

/** Result of an EmvenueMobileOrderMaster call, on the main thread. */
public interface OrderRemoveCartNotifier {
    void onRemoveCartSuccess(String message);

    void onRemoveCartFailure();
}
