package com.alnovex.emvenue.pwa.tickets.model;

/** Event posted when the ticket sign-in ends: true closes the sign-in screen. */
public class CloseSignIn {

    private boolean closeSignIn;

    public boolean isCloseSignIn() {
        return closeSignIn;
    }

    public void setCloseSignIn(boolean closeSignIn) {
        this.closeSignIn = closeSignIn;
    }
}
