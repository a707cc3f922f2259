/*
 * A plain mutable holder. Both fields are null until their setters run, and the getters return
 * exactly what was last set, with no checks or copies.
 */
package com.alnovex.emkitmanager.holder;

/** A Facebook sign-in: the user's Facebook id and access token. */
public class EmkitFacebookObject {
    private String facebookId;
    private String facebookToken;

    public String getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(String facebookId) {
        this.facebookId = facebookId;
    }

    public String getFacebookToken() {
        return facebookToken;
    }

    public void setFacebookToken(String facebookToken) {
        this.facebookToken = facebookToken;
    }
}
