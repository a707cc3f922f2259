/*
 * Carries the guest checkout input as plain fields filled through setters: the saved cart with its
 * modification stamp, an account id, and the payer's name and e-mail. The order number is not
 * stored here but read through from the cart.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

/** What guest checkout needs: the saved cart, and who pays for it. */
public class EmvenueBuyTicketsPayLoad {

    private String lastModified;
    private EmvenueTpCartList cartResponse;
    private String accountId;
    private String firstName;
    private String lastName;
    private String emailAddress;

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setCartResponse(EmvenueTpCartList cartResponse) {
        this.cartResponse = cartResponse;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public EmvenueTpCartList getCartResponse() {
        return cartResponse;
    }

    /** Order number of the saved cart. */
    public String getOrderIdentifier() {
        // Answers null rather than throwing when no cart was set, so callers must expect a null
        // order number until setCartResponse has been called.
        return cartResponse != null ? cartResponse.getOrderIdentifier() : null;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }
}
