package com.alnovex.emvenue.mobileordering.notifier;

import com.alnovex.emvenue.mobileordering.model.InSeatSectionResponse;

/** Result of an EmvenueMobileOrderMaster call, on the main thread. */
public interface InSeatOrderSectionNotifier {
    void onSeatOrderSectionSuccess(InSeatSectionResponse response);

    void onSeatOrderSectionFailure();
}
