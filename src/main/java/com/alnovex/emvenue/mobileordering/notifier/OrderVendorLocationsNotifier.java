package com.alnovex.emvenue.mobileordering.notifier;

import com.alnovex.emvenue.mobileordering.model.OrderVendorLocation;

/** Result of an EmvenueMobileOrderMaster call, on the main thread. */
public interface OrderVendorLocationsNotifier {
    void onOrderVendorLocationSuccess(OrderVendorLocation location);

    void onOrderVendorLocationFailure();
}
