// Stand-in for the Voltron library's failure type (not served by any registry).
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
