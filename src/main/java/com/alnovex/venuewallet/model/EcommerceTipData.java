/*
 * Carries the input for a tip: a credit card value, the total amount and an order identifier.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceTipData implements Serializable {
    private String creditCard;
    /**
     * A double, so it defaults to 0.0 when never set and can hold fractions of a unit.
     */
    private double totalAmount;
    private String orderIdentifier;

    public String getCreditCard() { return creditCard; }
    public void setCreditCard(String creditCard) { this.creditCard = creditCard; }
    public double getTotalAmount() { return totalAmount; }
    public void setTotalAmount(double totalAmount) { this.totalAmount = totalAmount; }
    public String getOrderIdentifier() { return orderIdentifier; }
    public void setOrderIdentifier(String orderIdentifier) { this.orderIdentifier = orderIdentifier; }
}
