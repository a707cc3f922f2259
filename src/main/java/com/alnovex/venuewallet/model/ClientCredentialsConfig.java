/*
 * Carries a single clientCredentials string in a serializable bean with one getter and one setter.
 */
package com.alnovex.venuewallet.model;

import java.io.Serializable;

public class ClientCredentialsConfig implements Serializable {
    private String clientCredentials;

    public String getClientCredentials() { return clientCredentials; }
    public void setClientCredentials(String clientCredentials) { this.clientCredentials = clientCredentials; }
}
