/*
 * Serializable description of one payment method: operator name and id, card id, card type, price
 * text, image URL and last four digits. OrderConfirmationData holds one as paymentMethod and keeps
 * lists of them as custom offering and payment info.
 */
package com.alnovex.venuewallet.mobileordering.model;

import java.io.Serializable;

public class PaymentMethod implements Serializable {
    private String operatorName;
    private String cardId;
    /**
     * cardType is a primitive int that reads 0 until set; the codes defined in
     * OrderCardPaymentType are 1, 2 and 3.
     */
    private int cardType;
    private String priceInfo;
    private String imageUrl;
    private String last4Digit;
    private String operatorId;

    public String getOperatorName() { return operatorName; }
    public void setOperatorName(String operatorName) { this.operatorName = operatorName; }
    public String getCardId() { return cardId; }
    public void setCardId(String cardId) { this.cardId = cardId; }
    public int getCardType() { return cardType; }
    public void setCardType(int cardType) { this.cardType = cardType; }
    public String getPriceInfo() { return priceInfo; }
    public void setPriceInfo(String priceInfo) { this.priceInfo = priceInfo; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getLast4Digit() { return last4Digit; }
    public void setLast4Digit(String last4Digit) { this.last4Digit = last4Digit; }
    public String getOperatorId() { return operatorId; }
    public void setOperatorId(String operatorId) { this.operatorId = operatorId; }
}
