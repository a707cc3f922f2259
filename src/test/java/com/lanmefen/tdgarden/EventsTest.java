package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import com.dranotix.purchase.PurchaseActivity;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import stubserver.StubServer;

/** Events, event detail, ticket purchase and the in-app browser. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EventsTest extends SignedInTestBase {
    /** How the app shows an event's date and time. */
    static final String DATE = "MMMM d, yyyy @ hh:mm a";

    static String text(String id) {
        return ((TextView) AppRunner.find(id, false)).getText().toString();
    }

    /** A date-time of the stub's data ("yyyy-MM-dd HH:mm", UTC), moved as the stub serves it, in the pattern and zone. */
    static String served(String utc, String pattern, TimeZone zone) throws Exception {
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        in.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat out = new SimpleDateFormat(pattern, Locale.US);
        out.setTimeZone(zone);
        return out.format(in.parse(StubServer.shift(utc)));
    }

    /** A tap on the shown month's day cell of the stub's data date. */
    static void tapDay(String data) throws Exception {
        AppRunner.perform(null, "item:calendar_view=" + (LocalDate.parse(StubServer.shift(data)).getDayOfMonth() - 1));
    }

    /** Featured categories open their section; a day picked in the calendar lists its events. */
    @Test
    public void eventsShowCategoriesAndCalendar() throws Exception {
        ActivityController<TDGardenMainActivity> app = HomeTest.open();
        AppRunner.deliver(app, "tdgardenapp://events");
        assertTrue(AppRunner.screen(AppRunner.shown), HomeTest.shows("Top Events"));
        assertTrue(HomeTest.shows(served("2027-01-09 19:00", DATE, TimeZone.getDefault())));
        assertTrue(HomeTest.shows(served("2027-02-20 20:00", DATE, TimeZone.getDefault())));
        AppRunner.perform(app, "tapText:CONCERTS;wait:1000");
        assertTrue(AppRunner.screen(AppRunner.shown), HomeTest.shows("Symphony Rock Night"));
        AppRunner.perform(app, "tap:return_to_featured;tapText:FULL CALENDAR");
        tapDay("2027-01-09");
        assertTrue(AppRunner.screen(AppRunner.shown), HomeTest.shows("Bruins vs. Rangers"));
    }

    /** The detail opens from a home tile and by an id link; an unknown id leaves it empty. */
    @Test
    public void eventDetailOpensFromTileAndById() throws Exception {
        ActivityController<TDGardenMainActivity> app = HomeTest.open();
        AppRunner.perform(app, "tapText:Bruins vs. Rangers;wait:1000");
        assertEquals(R.id.TDEventDetailFragment, HomeTest.hostAt(app));
        assertEquals("Bruins vs. Rangers", text("title"));
        AppRunner.perform(app, "back");
        AppRunner.deliver(app, "tdgardenapp://eventdetail/102");
        assertEquals("Celtics vs. Knicks", text("title"));
        assertEquals(served("2027-01-15 19:30", DATE, TimeZone.getDefault()), text("date"));
        AppRunner.perform(app, "back");
        AppRunner.deliver(app, "tdgardenapp://eventdetail/999");
        assertEquals(R.id.TDEventDetailFragment, HomeTest.hostAt(app));
        assertEquals("", text("title"));
    }

    /** "Buy tickets" opens the purchase SDK with the event's name and date; a link with no event id opens the browser. */
    @Test
    public void buyTicketsOpensPurchaseOrBrowser() throws Exception {
        ActivityController<TDGardenMainActivity> app = HomeTest.open();
        AppRunner.deliver(app, "tdgardenapp://eventdetail/101");
        AppRunner.perform(app, "tap:ticket_button;wait:1500");
        assertTrue(AppRunner.shown instanceof PurchaseActivity);
        assertEquals("101", AppRunner.shown.getIntent().getStringExtra("event_id"));
        ViewGroup column = (ViewGroup) ((ViewGroup) AppRunner.shown.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Bruins vs. Rangers\n" + served("2027-01-09 19:00", "EEE, MMM d, h a", TimeZone.getTimeZone("America/New_York")),
                ((TextView) column.getChildAt(0)).getText().toString());
        AppRunner.shown.finish();
        AppRunner.run(500);

        AppRunner.perform(app, "tap:parking_button;wait:1000");
        assertEquals(R.id.webViewFragment, HomeTest.hostAt(app));
    }

    /** A webview link opens the in-app browser on that page. */
    @Test
    public void webviewLinkOpensBrowser() throws Exception {
        ActivityController<TDGardenMainActivity> app = HomeTest.open();
        AppRunner.deliver(app, "tdgardenapp://webview?url=https%3A%2F%2Fwww.example.com%2Fpage");
        assertEquals(R.id.webViewFragment, HomeTest.hostAt(app));
        WebView web = (WebView) AppRunner.find("webview", false);
        assertEquals("https://www.example.com/page", shadowOf(web).getLastLoadedUrl());
    }
}
