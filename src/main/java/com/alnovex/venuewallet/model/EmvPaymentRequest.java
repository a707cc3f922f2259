package com.alnovex.venuewallet.model;

import java.io.Serializable;

/** What a caller asks the wallet to pay: the order, its summary lines and the caller's own data. */
public class EmvPaymentRequest implements Serializable {
    private EmvOrderDetails emvOrderDetails;
    private EmvPaymentSummary emvPaymentSummary;
    private Object paymentOptions;
    private AppCustomData appCustomData;

    public EmvPaymentRequest(EmvOrderDetails emvOrderDetails, EmvPaymentSummary emvPaymentSummary, Object paymentOptions, AppCustomData appCustomData) {
        this.emvOrderDetails = emvOrderDetails;
        this.emvPaymentSummary = emvPaymentSummary;
        this.paymentOptions = paymentOptions;
        this.appCustomData = appCustomData;
    }

    public EmvOrderDetails getEmvOrderDetails() { return emvOrderDetails; }
    public EmvPaymentSummary getEmvPaymentSummary() { return emvPaymentSummary; }
    public AppCustomData getAppCustomData() { return appCustomData; }
}
