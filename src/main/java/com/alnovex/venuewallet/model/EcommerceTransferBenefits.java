/*
 * Describes a request to move an amount from a source card to another user. It also carries start
 * and expiry dates and a flag for creating an anonymous user.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceTransferBenefits implements Serializable {
    private String expiryDate;
    private String startDate;
    /**
     * A primitive boolean, so it is false unless set; isCreateAnonymousUser follows the bean
     * naming used for booleans.
     */
    private boolean createAnonymousUser;
    private String sourceCard;
    private String toUser;
    /**
     * Stored as a double that defaults to 0.0; no sign or range check is made here.
     */
    private double transferAmount;

    public String getExpiryDate() { return expiryDate; }
    public void setExpiryDate(String expiryDate) { this.expiryDate = expiryDate; }
    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
    public boolean isCreateAnonymousUser() { return createAnonymousUser; }
    public void setCreateAnonymousUser(boolean createAnonymousUser) { this.createAnonymousUser = createAnonymousUser; }
    public String getSourceCard() { return sourceCard; }
    public void setSourceCard(String sourceCard) { this.sourceCard = sourceCard; }
    public String getToUser() { return toUser; }
    public void setToUser(String toUser) { this.toUser = toUser; }
    public double getTransferAmount() { return transferAmount; }
    public void setTransferAmount(double transferAmount) { this.transferAmount = transferAmount; }
}
