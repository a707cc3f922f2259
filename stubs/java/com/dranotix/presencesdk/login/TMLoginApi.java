// Stand-in for the third-party ticket-account login SDK (not served by any registry): its names of
// ticketing back ends and login methods.
package com.dranotix.presencesdk.login;

public class TMLoginApi {

    public enum BackendName {
        HOST,
        ARCHTICS
    }

    public enum LoginMethod {
        PASSWORD,
        BIOMETRIC
    }
}
