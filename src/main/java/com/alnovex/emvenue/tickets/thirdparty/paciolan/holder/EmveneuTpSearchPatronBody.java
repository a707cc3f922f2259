package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

/** Request body of the patron search by name and e-mail. */
public class EmveneuTpSearchPatronBody {

    private String firstName;
    private String lastName;
    private String email;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
