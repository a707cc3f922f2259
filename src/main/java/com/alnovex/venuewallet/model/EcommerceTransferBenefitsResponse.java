/*
 * Holds the result of a benefits transfer: an id, a status code, the amount moved and the target.
 * The target's nested AppUser gives the receiving email. The email is reached as
 * getTargetSv().getAppUser().getEmail(), and both links start null.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceTransferBenefitsResponse implements Serializable {
    private int id;
    /**
     * An int status that reads 0 when absent; this class gives its codes no meaning.
     */
    private int status;
    private double transactionAmount;
    private TargetSv targetSv;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public double getTransactionAmount() { return transactionAmount; }
    public void setTransactionAmount(double transactionAmount) { this.transactionAmount = transactionAmount; }
    public TargetSv getTargetSv() { return targetSv; }
    public void setTargetSv(TargetSv targetSv) { this.targetSv = targetSv; }

    /**
     * Static nested, so it can be built without an enclosing response.
     */
    public static class TargetSv implements Serializable {
        private String startDate;
        private AppUser appUser;

        public String getStartDate() { return startDate; }
        public void setStartDate(String startDate) { this.startDate = startDate; }
        public AppUser getAppUser() { return appUser; }
        public void setAppUser(AppUser appUser) { this.appUser = appUser; }
    }

    public static class AppUser implements Serializable {
        private String email;

        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
    }
}
