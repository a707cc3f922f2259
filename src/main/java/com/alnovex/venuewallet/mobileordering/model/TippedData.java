/*
 * Serializable record of one tipped order: identifier, final amount, status, submit timestamp and
 * the TippedCreditCard charged. OrderConfirmationData keeps these both as a tipOrders list and as
 * a single tippedOrder.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class TippedData implements Serializable {
    private String identifier;
    /**
     * Amount, status and timestamp are unparsed strings; creditCard stays null until set.
     */
    private String finalAmount;
    private String status;
    private String submitTimestamp;
    private TippedCreditCard creditCard;

    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public String getFinalAmount() { return finalAmount; }
    public void setFinalAmount(String finalAmount) { this.finalAmount = finalAmount; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getSubmitTimestamp() { return submitTimestamp; }
    public void setSubmitTimestamp(String submitTimestamp) { this.submitTimestamp = submitTimestamp; }
    public TippedCreditCard getCreditCard() { return creditCard; }
    public void setCreditCard(TippedCreditCard creditCard) { this.creditCard = creditCard; }
}
