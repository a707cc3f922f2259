/*
 * Holds a single token string in a serializable bean with no other fields.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceFreedomPayAddCardResponse implements Serializable {
    private String token;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
}
