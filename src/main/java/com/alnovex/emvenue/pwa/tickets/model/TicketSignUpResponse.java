package com.alnovex.emvenue.pwa.tickets.model;

import java.io.Serializable;

/** Answer of the ticketing account sign-up. */
public class TicketSignUpResponse implements Serializable {

    private String accountId;

    public String getAccountId() {
        return accountId;
    }
}
