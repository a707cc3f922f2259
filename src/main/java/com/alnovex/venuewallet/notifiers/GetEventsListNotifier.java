/*
 * Events-list callback pair: success gets an EcommerceEventList; failure gets no details.
 */
package com.alnovex.venuewallet.notifiers;

import com.alnovex.venuewallet.model.EcommerceEventList;

public interface GetEventsListNotifier {
    void onEventsListSuccess(EcommerceEventList eventList);
    void onEventsListFailure();
}
