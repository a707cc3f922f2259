/*
 * Serializable container for two lists of AuthorizeCustomerProfileData, one of customer profiles
 * and one of payment profiles. It is the type that AuthorizeCustomerProfileNotifier.onSuccess
 * receives, and both lists stay null until they are set.
 */
package com.alnovex.venuewallet.authorizedotnet.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthorizeCustomerProfiles implements Serializable {
    private ArrayList<AuthorizeCustomerProfileData> customerProfilesData;
    private ArrayList<AuthorizeCustomerProfileData> paymentProfilesData;

    public ArrayList<AuthorizeCustomerProfileData> getCustomerProfilesData() { return customerProfilesData; }
    public void setCustomerProfilesData(ArrayList<AuthorizeCustomerProfileData> customerProfilesData) { this.customerProfilesData = customerProfilesData; }
    public ArrayList<AuthorizeCustomerProfileData> getPaymentProfilesData() { return paymentProfilesData; }
    public void setPaymentProfilesData(ArrayList<AuthorizeCustomerProfileData> paymentProfilesData) { this.paymentProfilesData = paymentProfilesData; }
}
