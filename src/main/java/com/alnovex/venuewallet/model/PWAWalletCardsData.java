/*
 * Describes one saved card. It stores an id, expiry month and year, the last four digits, a zip,
 * an operator code and name, the holder's first and last name, and a card image, all as strings.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class PWAWalletCardsData implements Serializable {
    private String id;
    /**
     * Expiry month and year are strings, so a value such as "07" keeps its leading zero, which
     * converting to an int would lose.
     */
    private String expMonth;
    private String expYear;
    private String last4;
    private String zip;
    /**
     * operator and operatorName are separate fields, so a caller must set both; nothing here
     * derives one from the other.
     */
    private String operator;
    private String operatorName;
    private String firstName;
    private String lastName;
    private String cardImage;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getExpMonth() { return expMonth; }
    public void setExpMonth(String expMonth) { this.expMonth = expMonth; }
    public String getExpYear() { return expYear; }
    public void setExpYear(String expYear) { this.expYear = expYear; }
    public String getLast4() { return last4; }
    public void setLast4(String last4) { this.last4 = last4; }
    public String getZip() { return zip; }
    public void setZip(String zip) { this.zip = zip; }
    public String getOperator() { return operator; }
    public void setOperator(String operator) { this.operator = operator; }
    public String getOperatorName() { return operatorName; }
    public void setOperatorName(String operatorName) { this.operatorName = operatorName; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getCardImage() { return cardImage; }
    public void setCardImage(String cardImage) { this.cardImage = cardImage; }
}
