/*
 * Pairs an identifier with a validationHmacToken string; this class stores both as given and
 * neither computes nor checks any HMAC itself.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommercePaymentSuccessObject implements Serializable {
    private String identifier;
    private String validationHmacToken;

    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public String getValidationHmacToken() { return validationHmacToken; }
    public void setValidationHmacToken(String validationHmacToken) { this.validationHmacToken = validationHmacToken; }
}
