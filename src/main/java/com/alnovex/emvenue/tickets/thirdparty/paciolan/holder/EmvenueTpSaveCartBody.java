/*
 * Write-only request body for saving a cart. Setters fill in the hold expiry, the patron id or the
 * guest's name and e-mail, the last-modified stamp and the chosen offer ids; there are no getters,
 * so the content is read only by serializing it.
 */
package com.alnovex.emvenue.tickets.thirdparty.paciolan.holder;

import java.util.ArrayList;

/** Request body that saves a cart for a patron (or a guest by name and e-mail). */
public class EmvenueTpSaveCartBody {

    private String expiryDate;
    private String patronId;
    private String firstName;
    private String lastName;
    private String email;
    private String lastModified;
    private ArrayList<Integer> offerIds;

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setPatronId(String patronId) {
        this.patronId = patronId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    /**
     * Stores the given list itself, so later changes to that list show up in the body.
     */
    public void setOfferIds(ArrayList<Integer> offerIds) {
        this.offerIds = offerIds;
    }
}
