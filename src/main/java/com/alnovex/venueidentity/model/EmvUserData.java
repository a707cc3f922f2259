/*
 * A plain bean filled through setters. The password and the name, e-mail and postal-code fields
 * can be read back, while userName, type and token have setters only.
 */
package com.alnovex.venueidentity.model;

/** What a sign-up or a sign-in sends to the identity service. */
public class EmvUserData {
    private String userName;
    private String password;
    /**
     * Names the kind of login; IdentityLoginType defines only EMAIL.
     */
    private IdentityLoginType type;
    private String token;
    private String givenName;
    private String lastName;
    private String emailAddress;
    private String postalCode;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Set this together with userName and password when signing in by e-mail.
     */
    public void setType(IdentityLoginType type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
