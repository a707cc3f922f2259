package com.lanmefen.tdgarden;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A test class of the app on a phone screen against the stub server, which serves it for the class's tests. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTestBase {
    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    @AfterClass
    public static void stopServer() {
        AppRunner.stopServer();
        System.clearProperty("session");
    }
}
