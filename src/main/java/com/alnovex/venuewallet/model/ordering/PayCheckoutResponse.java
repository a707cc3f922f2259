/*
 * Wraps an ExternalPaymentData, so payments are read through
 * getExternalPaymentData().getPayments(), and the inner object may be null.
 */
package com.alnovex.venuewallet.model.ordering;

import java.io.Serializable;

public class PayCheckoutResponse implements Serializable {
    private ExternalPaymentData externalPaymentData;

    public ExternalPaymentData getExternalPaymentData() { return externalPaymentData; }
    public void setExternalPaymentData(ExternalPaymentData externalPaymentData) { this.externalPaymentData = externalPaymentData; }
}
