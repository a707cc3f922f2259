/*
 * Holds six strings: a transaction id, lastFour, cardLogo, bin, and a billing zip code and first
 * address line.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceProcessResponseData implements Serializable {
    private String transactionId;
    /**
     * lastFour and bin are strings, so leading zeros are kept, and nothing here checks their
     * length.
     */
    private String lastFour;
    private String cardLogo;
    private String bin;
    /**
     * The billing zip and address line are stored as given, and either can be null when not set.
     */
    private String billingZipcode;
    private String billingAddress1;

    public String getTransactionId() { return transactionId; }
    public void setTransactionId(String transactionId) { this.transactionId = transactionId; }
    public String getLastFour() { return lastFour; }
    public void setLastFour(String lastFour) { this.lastFour = lastFour; }
    public String getCardLogo() { return cardLogo; }
    public void setCardLogo(String cardLogo) { this.cardLogo = cardLogo; }
    public String getBin() { return bin; }
    public void setBin(String bin) { this.bin = bin; }
    public String getBillingZipcode() { return billingZipcode; }
    public void setBillingZipcode(String billingZipcode) { this.billingZipcode = billingZipcode; }
    public String getBillingAddress1() { return billingAddress1; }
    public void setBillingAddress1(String billingAddress1) { this.billingAddress1 = billingAddress1; }
}
