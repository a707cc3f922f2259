/*
 * Serializable request whose setters store each value as given, with no checks; the object has no
 * getters.
 */
package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

/** Request that creates a ticketing account. */
public class TicketCustomerData implements Serializable {

    private String firstName;
    private String lastName;
    private String email;
    private String password;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
