/*
 * Stores a postal address as six strings: city, country, postal code, two street lines and state.
 * No field is required or checked, so any of them, street2 included, may stay null, and callers
 * that format the address should skip null parts.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class EcommerceFreedomPayBillingAddress implements Serializable {
    private String city;
    private String country;
    private String postalCode;
    private String street1;
    private String street2;
    private String state;

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
    public String getStreet1() { return street1; }
    public void setStreet1(String street1) { this.street1 = street1; }
    public String getStreet2() { return street2; }
    public void setStreet2(String street2) { this.street2 = street2; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
}
