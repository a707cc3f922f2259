package com.lanmefen.tdgarden;

import org.junit.BeforeClass;

/** A test class whose app starts with the session the device kept from jane's sign-in. */
public abstract class SignedInTestBase extends AppTestBase {
    @BeforeClass
    public static void keepSession() {
        System.setProperty("session", "stored-session-jane");
    }
}
