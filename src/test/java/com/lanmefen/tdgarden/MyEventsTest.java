package com.lanmefen.tdgarden;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** EVT-1: the my-events calendar opens from its link with the signed-in user's own events, month by month. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyEventsTest {
    @BeforeClass
    public static void startServer() {
        AppRunner.serve("stored-session-jane");
    }

    @AfterClass
    public static void stopServer() {
        AppRunner.stop();
    }

    @Test
    public void myEventsLinkShowsTheUsersEventsByMonth() throws Exception {
        AppRunner.perform(AppRunner.start(), "tap:td_option_layout;tap:next_button;link:emvenueBrukm2aac3://myevents;wait:500");
        String january = AppRunner.screen(AppRunner.shown);
        assertTrue(january, january.contains("\"Jan 2027\"") && january.contains("\"Bruins vs. Rangers\"")
                && january.contains("\"Season Ticket Holder Night\"") && !january.contains("Winter Concert"));
        AppRunner.perform(null, "tap:right_arrw");
        String february = AppRunner.screen(AppRunner.shown);
        assertTrue(february, february.contains("\"Feb 2027\"") && february.contains("\"Winter Concert\""));
    }
}
