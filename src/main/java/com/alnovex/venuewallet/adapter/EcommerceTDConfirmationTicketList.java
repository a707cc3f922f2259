/*
 * Lists the events of a confirmed discount transfer through TwoLineListAdapter, showing each event
 * name above its start date as reformatted by EcommerceWalletUtility.changeDate.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;

import com.alnovex.venuewallet.fragments.EcommerceTDConfirmationFragment;
import com.alnovex.venuewallet.model.EcommerceTDConfirmedEventListObject;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;

import java.util.ArrayList;

/** The transferred events on the discount-transfer confirmation: name and date. */
public class EcommerceTDConfirmationTicketList extends TwoLineListAdapter<EcommerceTDConfirmedEventListObject> {

    /**
     * Only the events list reaches the base class, and a null list there shows zero rows.
     */
    public EcommerceTDConfirmationTicketList(Context context, EcommerceTDConfirmationFragment fragment, ArrayList<EcommerceTDConfirmedEventListObject> events) {
        super(context, events);
    }

    @Override
    protected CharSequence title(EcommerceTDConfirmedEventListObject item) {
        return item.getEventName();
    }

    @Override
    protected CharSequence detail(EcommerceTDConfirmedEventListObject item) {
        // The pattern asks for abbreviated weekday and month, a two-digit day, a four-digit year,
        // then 12-hour time followed by an AM/PM marker.
        return EcommerceWalletUtility.changeDate(item.getStartDate(), "EEE, MMM dd, yyyy hh:mmaa");
    }
}
