/*
 * One payment entry within ExternalPaymentData: its method, tip and paid amounts as floats, and a
 * tender type and label.
 */
package com.alnovex.venuewallet.model.ordering;

import java.io.Serializable;

public class ExternalPayment implements Serializable {
    private String paymentMethod;
    /**
     * Tip and paid amounts are independent floats, 0 unless set, and this class never adds them
     * together.
     */
    private float tipAmount;
    private float paidAmount;
    /**
     * tenderType and tenderLabel are both strings with no link between them.
     */
    private String tenderType;
    private String tenderLabel;

    public String getPaymentMethod() { return paymentMethod; }
    public void setPaymentMethod(String paymentMethod) { this.paymentMethod = paymentMethod; }
    public float getTipAmount() { return tipAmount; }
    public void setTipAmount(float tipAmount) { this.tipAmount = tipAmount; }
    public float getPaidAmount() { return paidAmount; }
    public void setPaidAmount(float paidAmount) { this.paidAmount = paidAmount; }
    public String getTenderType() { return tenderType; }
    public void setTenderType(String tenderType) { this.tenderType = tenderType; }
    public String getTenderLabel() { return tenderLabel; }
    public void setTenderLabel(String tenderLabel) { this.tenderLabel = tenderLabel; }
}
