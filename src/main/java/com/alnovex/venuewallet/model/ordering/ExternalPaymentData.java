/*
 * Groups an external payment id, an externalPaymentObject string and a list of ExternalPayment
 * entries.
 */
package com.alnovex.venuewallet.model.ordering;

import java.io.Serializable;
import java.util.ArrayList;

public class ExternalPaymentData implements Serializable {
    private String externalPaymentId;
    /**
     * Kept as a raw string that this class never parses.
     */
    private String externalPaymentObject;
    /**
     * Starts null; the setter keeps the caller's list rather than a copy.
     */
    private ArrayList<ExternalPayment> payments;

    public String getExternalPaymentId() { return externalPaymentId; }
    public void setExternalPaymentId(String externalPaymentId) { this.externalPaymentId = externalPaymentId; }
    public String getExternalPaymentObject() { return externalPaymentObject; }
    public void setExternalPaymentObject(String externalPaymentObject) { this.externalPaymentObject = externalPaymentObject; }
    public ArrayList<ExternalPayment> getPayments() { return payments; }
    public void setPayments(ArrayList<ExternalPayment> payments) { this.payments = payments; }
}
