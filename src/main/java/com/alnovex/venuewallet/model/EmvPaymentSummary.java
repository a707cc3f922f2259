/*
 * Wraps the list of payment items given at construction. getPaymentItems returns that same list
 * typed as List, and there is no setter to replace it.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EmvPaymentSummary implements Serializable {
    private ArrayList<EmvPaymentItem> paymentItems;

    public EmvPaymentSummary(ArrayList<EmvPaymentItem> paymentItems) {
        this.paymentItems = paymentItems;
    }

    public List<EmvPaymentItem> getPaymentItems() { return paymentItems; }
}
