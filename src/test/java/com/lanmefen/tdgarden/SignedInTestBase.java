package com.lanmefen.tdgarden;

import com.alnovex.initv2.core.EmkitSession;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/** A test class whose app starts with the session the device kept from jane's sign-in. */
public abstract class SignedInTestBase extends AppTestBase {
    @BeforeClass
    public static void keepSession() {
        System.setProperty("session", "stored-session-jane");
    }

    /**
     * Starts the app as a device that kept another user's session (the SDK keeps its stored session
     * for the whole process), opens the link and does the steps; then the SDK has its own session back.
     */
    static void openAs(String session, String link, String steps) throws Exception {
        EmkitSession stored = EmkitSession.getInstance(RuntimeEnvironment.getApplication());
        String mine = stored.getAccessToken() != null ? stored.getAccessToken() : System.getProperty("session");
        stored.setAccessToken(session);
        System.setProperty("session", session);
        try {
            AppRunner.perform(AppRunner.open(link), steps);
        } finally {
            stored.setAccessToken(mine);
            System.setProperty("session", "stored-session-jane");
        }
    }
}
