/*
 * Gathers the fields of a share request: offering ids, a receiving user, a transfer flag, a start
 * and end date, a first and last name, and a message.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceOfferingSharesRequestBody implements Serializable {
    /**
     * getOfferings returns the stored array itself, so edits to it alter this body.
     */
    private String[] offerings;
    private String toUser;
    /**
     * transfer is a primitive boolean that reads false until set; the date fields are plain
     * strings with no format enforced here.
     */
    private boolean transfer;
    private String startDate;
    private String endDate;
    private String firstName;
    private String lastName;
    private String userMessage;

    public String[] getOfferings() { return offerings; }
    public void setOfferings(String[] offerings) { this.offerings = offerings; }
    public String getToUser() { return toUser; }
    public void setToUser(String toUser) { this.toUser = toUser; }
    public boolean isTransfer() { return transfer; }
    public void setTransfer(boolean transfer) { this.transfer = transfer; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public String getEndDate() { return endDate; }
    public void setEndDate(String endDate) { this.endDate = endDate; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getUserMessage() { return userMessage; }
    public void setUserMessage(String userMessage) { this.userMessage = userMessage; }
}
