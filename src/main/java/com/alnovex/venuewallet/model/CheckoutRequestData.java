/*
 * Gathers the parts of a checkout request: id arrays for offerings, coupons and svCards, a card
 * holder object, a phone and a tip, all as plain mutable fields.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class CheckoutRequestData implements Serializable {
    /**
     * The array getters hand back the stored array itself, so writing into a returned array
     * changes this request.
     */
    private String[] offerings;
    private String[] coupons;
    private String[] svCards;
    private CheckoutCreditCardData creditCard;
    private String phone;
    private String tip;

    public String[] getOfferings() { return offerings; }
    public void setOfferings(String[] offerings) { this.offerings = offerings; }
    public String[] getCoupons() { return coupons; }
    public void setCoupons(String[] coupons) { this.coupons = coupons; }
    public String[] getSvCards() { return svCards; }
    public void setSvCards(String[] svCards) { this.svCards = svCards; }
    public CheckoutCreditCardData getCreditCard() { return creditCard; }
    public void setCreditCard(CheckoutCreditCardData creditCard) { this.creditCard = creditCard; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getTip() { return tip; }
    public void setTip(String tip) { this.tip = tip; }
}
