/*
 * Pairs a credit card token with an access token for an add-card call; both are held as given, and
 * the getters return them unchanged.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceEcomFreedomPayAddCardPayLoad implements Serializable {
    private String creditCardToken;
    private String freedomPayAccessToken;

    public String getCreditCardToken() { return creditCardToken; }
    public void setCreditCardToken(String creditCardToken) { this.creditCardToken = creditCardToken; }
    public String getFreedomPayAccessToken() { return freedomPayAccessToken; }
    public void setFreedomPayAccessToken(String freedomPayAccessToken) { this.freedomPayAccessToken = freedomPayAccessToken; }
}
