// Stand-in for the ticketing account sign-in SDK (not served by any registry): backend and
// login method names.
package com.dranotix.presencesdk.login;

public class TMLoginApi {
    public enum BackendName {
        ARCHTICS
    }

    public enum LoginMethod {
        
    }
}
