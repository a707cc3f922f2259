/*
 * Collects the fields of an add-card request: card number, CVV, expiry, names, billing address and
 * four behaviour flags. The class only stores values and does no check of card number length,
 * expiry range or CVV format.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceFreedomPayAddCardRequest implements Serializable {
    /**
     * The four booleans default to false, so avsVerificationRequired, cvvVerificationRequired,
     * preferred and saveOnFile are all off unless a caller sets them.
     */
    private boolean avsVerificationRequired;
    private boolean cvvVerificationRequired;
    private String cvv;
    /**
     * Expiry month and year are Integer wrappers, so they are null when unset, and unboxing either
     * into an int then throws NullPointerException.
     */
    private Integer expiryMonth;
    private Integer expiryYear;
    private String nickName;
    private String nameOnCard;
    private boolean preferred;
    private boolean saveOnFile;
    private String cardNumber;
    /**
     * The billing address is a separate object, and this class lets it stay null.
     */
    private EcommerceFreedomPayBillingAddress billingAddress;

    public boolean isAvsVerificationRequired() { return avsVerificationRequired; }
    public void setAvsVerificationRequired(boolean avsVerificationRequired) { this.avsVerificationRequired = avsVerificationRequired; }
    public boolean isCvvVerificationRequired() { return cvvVerificationRequired; }
    public void setCvvVerificationRequired(boolean cvvVerificationRequired) { this.cvvVerificationRequired = cvvVerificationRequired; }
    public String getCvv() { return cvv; }
    public void setCvv(String cvv) { this.cvv = cvv; }
    public Integer getExpiryMonth() { return expiryMonth; }
    public void setExpiryMonth(Integer expiryMonth) { this.expiryMonth = expiryMonth; }
    public Integer getExpiryYear() { return expiryYear; }
    public void setExpiryYear(Integer expiryYear) { this.expiryYear = expiryYear; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getNameOnCard() { return nameOnCard; }
    public void setNameOnCard(String nameOnCard) { this.nameOnCard = nameOnCard; }
    public boolean isPreferred() { return preferred; }
    public void setPreferred(boolean preferred) { this.preferred = preferred; }
    public boolean isSaveOnFile() { return saveOnFile; }
    public void setSaveOnFile(boolean saveOnFile) { this.saveOnFile = saveOnFile; }
    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public EcommerceFreedomPayBillingAddress getBillingAddress() { return billingAddress; }
    public void setBillingAddress(EcommerceFreedomPayBillingAddress billingAddress) { this.billingAddress = billingAddress; }
}
