/*
 * Keeps a card's expiration month and year as strings, so values such as leading zeros stay as
 * received, and any date check needs parsing.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommercePayCard implements Serializable {
    private String expirationMonth;
    private String expirationYear;

    public String getExpirationMonth() { return expirationMonth; }
    public void setExpirationMonth(String expirationMonth) { this.expirationMonth = expirationMonth; }
    public String getExpirationYear() { return expirationYear; }
    public void setExpirationYear(String expirationYear) { this.expirationYear = expirationYear; }
}
