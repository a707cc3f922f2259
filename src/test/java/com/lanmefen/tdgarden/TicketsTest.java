/*
 * Buys venue tickets in the ticket web-app flow, opened by a deep link that names an event series,
 * against the stub ticket service. The tests cover holding two events' seats in one cart, the hold
 * countdown with a quantity update and its expiry, and paying after the sign-in or sign-up choice.
 * Small helpers read the shown screen by text or view id through AppRunner. The ticket stub's
 * static paid flag makes it decline until a test sets it.
 */
package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alnovex.emvenue.pwa.tickets.activity.EmvenueTicketsActivity;
import com.alnovex.emvenue.pwa.tickets.fragments.EmvenueTicketConfirmationFragment;
import com.alnovex.emvenue.pwa.tickets.fragments.EmvenueTicketSignInChoiceFragment;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.EmvenueHandler;

/** TIX-1..TIX-3: venue ticket purchase from the app's ticket link, against the stub ticket service. */
public class TicketsTest extends SignedInTestBase {
    @AfterClass
    public static void declineAgain() {
        // Runs once after all tests, so a test stopped between setting and clearing paid leaves no
        // accepting stub behind.
        EmvenueHandler.paid = false;
    }

    /** Starts the app signed in and opens the venue ticket sale of the given event series. */
    private static ActivityController<TDGardenMainActivity> open(String series) throws Exception {
        // The series id is appended without encoding, so it must be URL-safe.
        return AppRunner.open("emvenueBrukm2aac3://pwatickets?emExternalEventID=" + series);
    }

    private static String screen() {
        return AppRunner.screen(AppRunner.shown);
    }

    private static boolean shows(String text) {
        // true makes find match visible text rather than an id, and absent text gives null.
        return AppRunner.find(text, true) != null;
    }

    private static String text(String id) {
        return ((TextView) AppRunner.find(id, false)).getText().toString();
    }

    @Test
    public void pricesOfTwoEventsAreHeldIntoOneCart() throws Exception {
        ActivityController<TDGardenMainActivity> app = open("GARDEN-SERIES");
        assertTrue(AppRunner.shown instanceof EmvenueTicketsActivity);
        assertTrue(screen(), shows("Holiday Hockey Series") && shows("Game 1") && shows("Game 2"));
        AppRunner.perform(app, "tap:ticket_details_button");
        // Continuing with nothing chosen only toasts and keeps the screen.
        assertEquals("Please select at least one ticket.", ShadowToast.getTextOfLatestToast());
        // two adults in the loge for game 1, one for game 2
        AppRunner.perform(app, "tap:ticket_type_plus@0;tap:ticket_type_plus@0;tap:ticket_type_plus@3;tap:ticket_details_button;wait:1500");
        assertTrue(screen(), shows("HHS1") && shows("HHS2"));
        assertEquals("$140.00", text("subtotal_ans_textview"));
        // The total is $10.50 above the $140.00 subtotal; both figures come from the stub's
        // prices.
        assertEquals("$150.50", text("total_ans_textview"));
    }

    @Test
    public void cartCountsDownTheHoldTakesQuantityChangesAndIsReleasedWhenTheHoldEnds() throws Exception {
        ActivityController<TDGardenMainActivity> app = open("WINTER-CONCERTS");
        AppRunner.perform(app, "tap:ticket_type_plus@0;tap:ticket_details_button;wait:1500");
        // The text is matched by pattern because its seconds depend on when it is read. The
        // leading 0 keeps the remaining hold under ten minutes.
        assertTrue(screen(), text("title_cart_textview").matches("Your seats are held for 0[0-9]:[0-5][0-9]"));
        AppRunner.perform(app, "tap:cart_plus_txt;tap:updatecart_button;wait:1500");
        assertEquals("$160.00", text("subtotal_ans_textview"));
        // One cart plus makes two seats, which the seat line shows as a range.
        assertTrue(screen(), text("cart_seat_txt").contains("Seats 1-2"));
        // the hold's ten minutes pass
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));
        AppRunner.run(500);
        assertTrue(screen(), shows("Your seat hold has expired and the seats were released."));
        AppRunner.perform(app, "tapText:OK;wait:1000");
        assertTrue(screen(), AppRunner.find("cartempty_layout", false) != null);
    }

    @Test
    public void payingAsksToSignInOrSignUpAndPaysOnceTheServiceAccepts() throws Exception {
        ActivityController<TDGardenMainActivity> app = open("GARDEN-SERIES");
        // Index 1 adds one ticket of the second plus control before the cart opens and pay is
        // tapped.
        AppRunner.perform(app, "tap:ticket_type_plus@1;tap:ticket_details_button;wait:1500;tap:pga_wallet_button");
        assertTrue(((FragmentActivity) AppRunner.shown).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof EmvenueTicketSignInChoiceFragment));
        AppRunner.perform(app, "tap:bottom_layout;type:lastName=Doe;tap:login_button");
        // Only the last name is typed, so the first-name check fails and toasts.
        assertEquals("Please Enter Firstname", ShadowToast.getTextOfLatestToast());
        AppRunner.perform(app, "type:firstName=Jane;type:email=jane.doe@example.com;type:password=Garden#2024;tap:login_button;wait:1500");
        assertTrue(screen(), shows("The payment was declined."));
        // With paid set, the stub accepts. The retry fills the whole sign-up form again after the
        // decline dialog's OK.
        EmvenueHandler.paid = true;
        AppRunner.perform(app, "tapText:OK;tap:pga_wallet_button;tap:bottom_layout;type:firstName=Jane;type:lastName=Doe;"
                + "type:email=jane.d@example.com;type:password=Garden#2024;tap:login_button;wait:1500");
        assertTrue(screen(), ((FragmentActivity) AppRunner.shown).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof EmvenueTicketConfirmationFragment));
        EmvenueHandler.paid = false;
    }
}
