/*
 * Shows the payment summary items of an EMV payment request through TwoLineListAdapter, with the
 * item title above its signed dollar amount.
 */
package com.alnovex.venuewallet.adapter;

import android.content.Context;

import com.alnovex.venuewallet.model.EmvPaymentItem;
import com.alnovex.venuewallet.model.EmvPaymentRequest;
import com.alnovex.venuewallet.utils.EcommerceWalletUtility;

/** The summary lines of the order being paid: title and amount. */
public class EcommerceOrderDetailsAdapter extends TwoLineListAdapter<EmvPaymentItem> {

    public EcommerceOrderDetailsAdapter(Context context, EmvPaymentRequest paymentRequest) {
        // A null request or a missing summary passes a null list, so the list shows no rows rather
        // than throwing.
        super(context, paymentRequest != null && paymentRequest.getEmvPaymentSummary() != null
                ? paymentRequest.getEmvPaymentSummary().getPaymentItems() : null);
    }

    @Override
    protected CharSequence title(EmvPaymentItem item) {
        return item.getItemTitle();
    }

    @Override
    protected CharSequence detail(EmvPaymentItem item) {
        // A negative item gets a minus sign before the dollar sign ("-$"), followed by the amount
        // as returned by EcommerceWalletUtility.roundTwoDecimals.
        return (item.isNegative() ? "-$" : "$") + EcommerceWalletUtility.roundTwoDecimals(item.getAmount());
    }
}
