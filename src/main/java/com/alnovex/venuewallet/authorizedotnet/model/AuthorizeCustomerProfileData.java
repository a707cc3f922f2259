/*
 * Serializable record of three String tokens (merchant account, customer profile and payment
 * profile), each with a getter and setter. AuthorizeCustomerProfiles keeps two lists of these.
 */
package com.alnovex.venuewallet.authorizedotnet.model;

import java.io.Serializable;

public class AuthorizeCustomerProfileData implements Serializable {
    private String merchantAccountToken;
    private String customerProfileToken;
    private String paymentProfileToken;

    public String getMerchantAccountToken() { return merchantAccountToken; }
    public void setMerchantAccountToken(String merchantAccountToken) { this.merchantAccountToken = merchantAccountToken; }
    public String getCustomerProfileToken() { return customerProfileToken; }
    public void setCustomerProfileToken(String customerProfileToken) { this.customerProfileToken = customerProfileToken; }
    public String getPaymentProfileToken() { return paymentProfileToken; }
    public void setPaymentProfileToken(String paymentProfileToken) { this.paymentProfileToken = paymentProfileToken; }
}
