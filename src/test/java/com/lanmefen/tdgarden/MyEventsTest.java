package com.lanmefen.tdgarden;

import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import org.junit.Test;
import stubserver.StubServer;

/** The my-events calendar opens from its link with the signed-in user's own events, month by month. */
public class MyEventsTest extends SignedInTestBase {
    @Test
    public void myEventsLinkShowsTheUsersEventsByMonth() throws Exception {
        AppRunner.open("emvenueBrukm2aac3://myevents");
        String january = AppRunner.screen(AppRunner.shown);
        assertTrue(january, january.contains(month("2027-01-09")) && january.contains("\"Bruins vs. Rangers\"")
                && january.contains("\"Season Ticket Holder Night\"") && !january.contains("Winter Concert"));
        AppRunner.perform(null, "tap:right_arrw");
        String february = AppRunner.screen(AppRunner.shown);
        assertTrue(february, february.contains(month("2027-02-20")) && february.contains("\"Winter Concert\""));
    }

    /** The month title ("Jan 2027") of a date of the stub's data, moved as the stub serves it. */
    static String month(String data) {
        return "\"" + LocalDate.parse(StubServer.shift(data)).format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.US)) + "\"";
    }
}
