/*
 * Input for generating a QR code: one credit card value plus arrays of svCards, offerings and
 * coupons.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class QRCodeGenerateObject implements Serializable {
    private String creditCard;
    /**
     * The setters keep the caller's arrays rather than copies, and any array may be null or empty
     * because no check is made here.
     */
    private String[] svCards;
    private String[] offerings;
    private String[] coupons;

    public String getCreditCard() { return creditCard; }
    public void setCreditCard(String creditCard) { this.creditCard = creditCard; }
    public String[] getSvCards() { return svCards; }
    public void setSvCards(String[] svCards) { this.svCards = svCards; }
    public String[] getOfferings() { return offerings; }
    public void setOfferings(String[] offerings) { this.offerings = offerings; }
    public String[] getCoupons() { return coupons; }
    public void setCoupons(String[] coupons) { this.coupons = coupons; }
}
