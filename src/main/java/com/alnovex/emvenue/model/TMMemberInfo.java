/*
 * Write-only record of the user's ticketing account: setters fill account number, email, account
 * type, first and last name and postal code, and nothing in the class reads them back.
 */
package com.alnovex.emvenue.model;

import java.io.Serializable;

/** The user's account at the ticketing system (Archtics). */
public class TMMemberInfo implements Serializable {

    /**
     * Every field is a String, including the account number, so leading zeros or letters survive
     * as given.
     */
    private String tmAccountNumber;
    private String tmMemberEmail;
    private String tmAccountType;
    private String firstName;
    private String lastName;
    private String postalCode;

    public void setTmAccountNumber(String tmAccountNumber) {
        this.tmAccountNumber = tmAccountNumber;
    }

    public void setTmMemberEmail(String tmMemberEmail) {
        this.tmMemberEmail = tmMemberEmail;
    }

    public void setTmAccountType(String tmAccountType) {
        this.tmAccountType = tmAccountType;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
