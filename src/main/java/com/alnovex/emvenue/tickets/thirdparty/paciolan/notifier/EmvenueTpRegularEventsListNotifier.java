package com.alnovex.emvenue.tickets.thirdparty.paciolan.notifier;

import com.alnovex.emvenue.tickets.thirdparty.paciolan.holder.EmvenueTpRegularEventsList;

/** Result of an EmvenueTpAPIService call, on the main thread. */
public interface EmvenueTpRegularEventsListNotifier {
    void onRegularEventsListSuccess(EmvenueTpRegularEventsList regularEventsList);

    void onRegularEventsListFailure(String error);
}
