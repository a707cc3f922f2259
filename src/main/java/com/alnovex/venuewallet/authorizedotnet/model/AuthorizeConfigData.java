/*
 * Serializable holder for three strings: a merchant token, a login and a transaction key. They are
 * read and written only through plain getters and setters, and AuthorizeConfigList wraps a list of
 * these.
 */
package com.alnovex.venuewallet.authorizedotnet.model;

import java.io.Serializable;

public class AuthorizeConfigData implements Serializable {
    private String merchantToken;
    private String authorizeNetLogin;
    private String authorizeTransactionKey;

    public String getMerchantToken() { return merchantToken; }
    public void setMerchantToken(String merchantToken) { this.merchantToken = merchantToken; }
    public String getAuthorizeNetLogin() { return authorizeNetLogin; }
    public void setAuthorizeNetLogin(String authorizeNetLogin) { this.authorizeNetLogin = authorizeNetLogin; }
    public String getAuthorizeTransactionKey() { return authorizeTransactionKey; }
    public void setAuthorizeTransactionKey(String authorizeTransactionKey) { this.authorizeTransactionKey = authorizeTransactionKey; }
}
