// Stand-in for the Voltron library (not served by any registry): why a request failed.
package com.dranotix.voltron;

public class NetworkFailure {
    private final String message;

    public NetworkFailure(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
