package com.alnovex.emvenue.mobileordering.notifier;

import com.alnovex.emvenue.mobileordering.model.OrderMenuListItems;

/** Result of an EmvenueMobileOrderMaster call, on the main thread. */
public interface OrderMenuItemsNotifier {
    void onOrderMenuItemsDataSuccess(OrderMenuListItems items);

    void onOrderMenuItemsFailure(String message);
}
