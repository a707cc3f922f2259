/*
 * Wraps only a card id and serves as the creditCard member of CheckoutRequestData.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class CheckoutCreditCardData implements Serializable {
    private String id;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
}
