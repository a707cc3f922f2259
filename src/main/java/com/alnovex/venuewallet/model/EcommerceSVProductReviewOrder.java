/*
 * Mutable bean for one review-order request. It holds a product number, the chosen svCards and
 * credit card, an order identifier, a delivery time, and the recipient's name, email and message.
 * Each field starts as null or 0 and is read and written only through its getter and setter, with
 * no checks.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceSVProductReviewOrder implements Serializable {
    /**
     * Held as an int, so an unset product reads as 0 rather than null, unlike every other field
     * here.
     */
    private int svProduct;
    private String[] svCards;
    private String creditCard;
    private String orderIdentifier;
    private String deliverAt;
    private String emailRecipient;
    private String recipientFirstName;
    private String recipientLastName;
    private String userMessage;

    public int getSvProduct() { return svProduct; }
    public void setSvProduct(int svProduct) { this.svProduct = svProduct; }
    public String[] getSvCards() { return svCards; }
    /**
     * Stores the caller's array itself, not a copy, so later changes to that array show through
     * getSvCards.
     */
    public void setSvCards(String[] svCards) { this.svCards = svCards; }
    public String getCreditCard() { return creditCard; }
    public void setCreditCard(String creditCard) { this.creditCard = creditCard; }
    public String getOrderIdentifier() { return orderIdentifier; }
    public void setOrderIdentifier(String orderIdentifier) { this.orderIdentifier = orderIdentifier; }
    public String getDeliverAt() { return deliverAt; }
    public void setDeliverAt(String deliverAt) { this.deliverAt = deliverAt; }
    public String getEmailRecipient() { return emailRecipient; }
    public void setEmailRecipient(String emailRecipient) { this.emailRecipient = emailRecipient; }
    public String getRecipientFirstName() { return recipientFirstName; }
    public void setRecipientFirstName(String recipientFirstName) { this.recipientFirstName = recipientFirstName; }
    public String getRecipientLastName() { return recipientLastName; }
    public void setRecipientLastName(String recipientLastName) { this.recipientLastName = recipientLastName; }
    public String getUserMessage() { return userMessage; }
    public void setUserMessage(String userMessage) { this.userMessage = userMessage; }
}
