/*
 * Holds a single start date string, which stays null until setStartDate is called.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceSharesIn implements Serializable {
    private String startDate;

    public String getStartDate() { return startDate; }
    public void setStartDate(String startDate) { this.startDate = startDate; }
}
