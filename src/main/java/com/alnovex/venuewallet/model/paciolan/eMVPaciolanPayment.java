/*
 * Holds the fields of one payment submission: card account number, verification number, cardholder
 * name and expiry, an account PIN and document number, billing address, country and postal code,
 * and bank account and routing numbers. No field depends on another and none is checked. Nothing
 * here matches paymentMethod against the other fields, so card and bank details can both be set on
 * one object.
 */
package com.alnovex.venuewallet.model.paciolan;

import java.io.Serializable;

public class eMVPaciolanPayment implements Serializable {
    /**
     * The account number is a string, which keeps any leading zeros and allows lengths beyond what
     * a long could hold.
     */
    private String accountNumber;
    private String paymentMethod;
    private String cardholderName;
    private String accountPIN;
    private String documentNumber;
    private String cardVerificationNumber;
    /**
     * Expiry month and year are ints that default to 0 with no range check, so an unset expiry
     * reads as month 0, year 0 rather than a real date.
     */
    private int expirationMonth;
    private int expirationYear;
    private String billingAddress;
    /**
     * Country and postal codes are stored as given, with no format check.
     */
    private String billingCountryCode;
    private String billingPostalCode;
    /**
     * Bank account and routing numbers are strings and are independent of the card fields above.
     */
    private String bankAccountNumber;
    private String routingNumber;

    public String getAccountNumber() { return accountNumber; }
    public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }
    public String getPaymentMethod() { return paymentMethod; }
    public void setPaymentMethod(String paymentMethod) { this.paymentMethod = paymentMethod; }
    public String getCardholderName() { return cardholderName; }
    public void setCardholderName(String cardholderName) { this.cardholderName = cardholderName; }
    public String getAccountPIN() { return accountPIN; }
    public void setAccountPIN(String accountPIN) { this.accountPIN = accountPIN; }
    public String getDocumentNumber() { return documentNumber; }
    public void setDocumentNumber(String documentNumber) { this.documentNumber = documentNumber; }
    public String getCardVerificationNumber() { return cardVerificationNumber; }
    public void setCardVerificationNumber(String cardVerificationNumber) { this.cardVerificationNumber = cardVerificationNumber; }
    public int getExpirationMonth() { return expirationMonth; }
    public void setExpirationMonth(int expirationMonth) { this.expirationMonth = expirationMonth; }
    public int getExpirationYear() { return expirationYear; }
    public void setExpirationYear(int expirationYear) { this.expirationYear = expirationYear; }
    public String getBillingAddress() { return billingAddress; }
    public void setBillingAddress(String billingAddress) { this.billingAddress = billingAddress; }
    public String getBillingCountryCode() { return billingCountryCode; }
    public void setBillingCountryCode(String billingCountryCode) { this.billingCountryCode = billingCountryCode; }
    public String getBillingPostalCode() { return billingPostalCode; }
    public void setBillingPostalCode(String billingPostalCode) { this.billingPostalCode = billingPostalCode; }
    public String getBankAccountNumber() { return bankAccountNumber; }
    public void setBankAccountNumber(String bankAccountNumber) { this.bankAccountNumber = bankAccountNumber; }
    public String getRoutingNumber() { return routingNumber; }
    public void setRoutingNumber(String routingNumber) { this.routingNumber = routingNumber; }
}
