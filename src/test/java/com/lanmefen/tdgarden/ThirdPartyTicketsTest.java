/*
 * Runs five ordered tests against the stub server for the third-party ticket screens, each opened
 * by a deep link. The letter prefixes of the method names fix the run order under NAME_ASCENDING.
 * Guest checkout continues into the wallet's own activity, where the wallet stub's static paid
 * flag switches a decline into a placed order. gameTime formats the stub's shifted event time as
 * the lists print it, so the buy list, my tickets and transfers are all checked against one
 * expected string. text and assertOpenTab read shown views by id name through AppRunner.find.
 */
package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;
import com.alnovex.emvenue.tickets.EmvenueExternalTicketMaster;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpMyTicketsScanActivity;
import com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpTicketsActivity;
import com.alnovex.emvenue.utils.EmvenueUtility;
import com.alnovex.venuewallet.VenueWalletActivity;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.StubServer;

/**
 * Buy tickets by month, guest checkout (its patron stays the purchase's), my tickets with
 * their barcodes and scan help, my transfers (rows' times read like the buy list's; the open tab looks
 * selected). The stub's clock month is the one the lists open on.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ThirdPartyTicketsTest extends SignedInTestBase {
    /** The stub's Celtics vs Knicks time, moved as served, as the buy list shows it. */
    static String gameTime() {
        // StubServer.shift moves the fixed time the stub serves, so the expected text follows the
        // same shift. The pattern keeps two spaces before the time and uses US names so it matches
        // whatever the JVM locale is. For example, 19:30 prints as 7:30 PM.
        return LocalDateTime.parse(StubServer.shift("2026-12-20T19:30:00")).format(DateTimeFormatter.ofPattern("EEE, MMM dd  h:mm a", Locale.US));
    }

    static String text(String id) {
        // With false, find is given a view id name, while the true form used elsewhere is given
        // visible text. The cast needs the view to be a TextView.
        return ((TextView) AppRunner.find(id, false)).getText().toString();
    }

    /** The open tab looks selected, the other not. */
    static void assertOpenTab(boolean transfers) {
        // Both tabs are checked, so a screen marking both or neither as selected fails.
        assertEquals(!transfers, AppRunner.find("tab_tickets", false).isSelected());
        assertEquals(transfers, AppRunner.find("tab_transfers", false).isSelected());
    }

    @Test
    public void a_buyTicketsShowsTheTeamsEventsOfTheMonth() throws Exception {
        // team_id picks the team. The list must hold only that team's game in the stub clock's
        // month, which is why another game of that team and another team's game must be absent.
        AppRunner.open("emvenueBrukm2aac3://tickets?team_id=celtics");
        assertTrue(AppRunner.shown instanceof EmvenueTpTicketsActivity);
        String screen = AppRunner.screen(AppRunner.shown);
        assertTrue(screen, screen.contains("Buy Tickets") && screen.contains("Celtics vs Knicks"));
        assertFalse(screen, screen.contains("Celtics vs Heat") || screen.contains("Bruins"));
    }

    @Test
    public void b_guestCheckoutChecksTheEmailThenSavesTheCart() throws Exception {
        AppRunner.open("emvenueBrukm2aac3://tickets?team_id=celtics");
        // Steps are separated by semicolons. The email has no dot in its domain, so the form
        // refuses it before any cart is saved.
        AppRunner.perform(null, "tap:event_detail_txt;tap:quantity_plus;tap:select_quantity_next;"
                + "type:checkout_card_first_name=Jane;type:checkout_card_last_name=Doe;"
                + "type:checkout_email_address=jane.doe@example;tap:next_lyt");
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please enter a valid email address.", String.valueOf(Shadows.shadowOf(error).getMessage()));
        // With no saved cart yet, the refusal came before any save request.
        assertEquals(null, EmvenueExternalTicketMaster.getInstance(AppRunner.shown).getEmvenueTpSaveCart());
        // back dismisses the error dialog, and the wait lets the stub answer the save call.
        AppRunner.perform(null, "back;type:checkout_email_address=jane.doe@example.com;tap:next_lyt;wait:1500");
        assertNotNull(EmvenueExternalTicketMaster.getInstance(AppRunner.shown).getEmvenueTpSaveCart().getOrderNumber());
        assertEquals("5120", EmvenueUtility.getInstance(RuntimeEnvironment.getApplication()).getMyPatronId());
        // handed on to the wallet's guest checkout, in the wallet's own activity
        assertTrue(AppRunner.shown instanceof VenueWalletActivity);
        assertNotNull(((androidx.fragment.app.FragmentActivity) AppRunner.shown).getSupportFragmentManager().findFragmentByTag("normal_wallet"));
        // the card entered on the wallet's guest checkout form: declined by the stub, then paid
        AppRunner.perform(null, "type:wallet_card_number=4111111111111111;type:wallet_card_expiry_date=12/29;"
                + WalletCardTest.CARD_FORM + "tap:ecom_pay_lyt;wait:2000");
        assertEquals("The ticket payment was declined.", String.valueOf(Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertTrue(AppRunner.shown instanceof VenueWalletActivity);
        // The static flag makes the wallet stub accept the next payment. It is cleared right after
        // so later tests see declines again.
        stubserver.WalletHandler.paid = true;
        AppRunner.perform(null, "tapText:OK;tap:ecom_pay_lyt;wait:2000");
        stubserver.WalletHandler.paid = false;
        // a placed order ends the saved cart; the wallet closes back to the ticket screens
        assertEquals(null, EmvenueExternalTicketMaster.getInstance(AppRunner.shown).getEmvenueTpSaveCart());
        assertTrue(AppRunner.shown instanceof EmvenueTpTicketsActivity);
        // The ticket activity must still be live, not just the last one shown while finishing.
        assertFalse(AppRunner.shown.isFinishing());
    }

    @Test
    public void c_anotherSignedInUserSeesTheirOwnTickets() throws Exception {
        // Opens under a different stored session. The first user's game must be absent, which
        // shows the list is per patron.
        openAs("stored-session-sam", "emvenueBrukm2aac3://accountmanager?team_id=celtics&provider=tm", "");
        String screen = AppRunner.screen(AppRunner.shown);
        assertTrue(screen, screen.contains("Bruins vs Canadiens") && !screen.contains("Celtics vs Knicks"));
    }

    @Test
    public void d_myTicketsOfTheMonthOpenTheirBarcodesAndScanHelp() throws Exception {
        AppRunner.open("emvenueBrukm2aac3://accountmanager?team_id=celtics&provider=tm");
        String screen = AppRunner.screen(AppRunner.shown);
        assertTrue(screen, screen.contains("Celtics vs Knicks") && !screen.contains("Celtics vs Heat"));
        // The row date must equal gameTime exactly, so this list and the buy list share one
        // format.
        assertEquals(gameTime(), text("ticket_date_txt"));
        assertOpenTab(false);
        AppRunner.perform(null, "tapText:Celtics vs Knicks");
        assertTrue(AppRunner.shown instanceof EmvenueTpMyTicketsScanActivity);
        screen = AppRunner.screen(AppRunner.shown);
        // The barcode digits appear as text on the scan screen.
        assertTrue(screen, screen.contains("8800123400079"));
        AppRunner.perform(null, "tap:ticket_info_img");
        assertNotNull(AppRunner.find("info_webview", false));
    }

    @Test
    public void e_myTransfersListThePatronsTransfers() throws Exception {
        AppRunner.open("emvenueBrukm2aac3://transfers?team_id=celtics");
        String screen = AppRunner.screen(AppRunner.shown);
        assertTrue(screen, screen.contains("My Transfers") && screen.contains("Celtics vs Knicks") && screen.contains("Accepted"));
        // The same check as in my tickets, made against the transfer row's own date field.
        assertEquals(gameTime(), text("transfer_date_txt"));
        assertOpenTab(true);
        AppRunner.perform(null, "tap:tab_tickets;wait:1000");
        assertOpenTab(false);
    }
}
