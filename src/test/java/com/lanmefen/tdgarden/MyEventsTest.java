package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

/** EVT-1: the my-events calendar opens from its link; a link carries no event list, so it shows none. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyEventsTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("tdgarden.stub.url", server.url());
        System.setProperty("session", "stored-session-jane");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("session");
    }

    @Test
    public void myEventsLinkShowsTheCalendarScreen() throws Exception {
        AppRunner.perform(AppRunner.start(), "tap:td_option_layout;tap:next_button;link:emvenueBrukm2aac3://myevents;wait:500");
        String screen = AppRunner.screen(AppRunner.shown);
        assertTrue(screen, AppRunner.find("right_text", false) != null);
        assertEquals(null, AppRunner.find("month_title", false));
    }
}
