/*
 * Runs six ordered wallet tests against the stub. Letter prefixes order them under NAME_ASCENDING,
 * and c_ and d_ depend on state that the earlier transfers left in the stub. Each test starts
 * through WalletTest.open with a deep link. TRANSFER is the step script that goes from the pay
 * link to the wallet list and its transfer button. Two pieces of JVM-wide state, the default time
 * zone and the wallet stub's static paid flag, are changed inside try blocks and restored in
 * finally.
 */
package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ExpandableListView;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import java.util.TimeZone;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.android.controller.ActivityController;
import stubserver.WalletHandler;

/** Gift cards, benefit and balance transfers, their history, the order confirmation. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WalletTransferTest extends AppTestBase {
    /**
     * Shared by b_ and c_ as their starting script.
     */
    static final String TRANSFER = "link:" + WalletTest.PAY + ";wait:2000;tap:mywallet_btn;wait:2000;tap:wallet_transfer_btn;wait:3000";

    /** Ticks the first event of the shown transfer list. */
    static void pickFirstEvent() throws Exception {
        // item selects a row the way a touch does, at position 0 of the list.
        AppRunner.perform(null, "item:recycler_view=0");
    }

    @Test
    public void a_giftCardPurchaseIsDeclinedAndItsOkGoesBackToTheGiftCards() throws Exception {
        ActivityController<TDGardenMainActivity> app = WalletTest.open("link:tdgardenapp://giftcards;wait:3000");
        assertEquals("Classic gift card", WalletTest.text("gift_card_info"));
        // both gift card tiles take a tap
        assertTrue(AppRunner.find("second_product_layout", false).getWidth() > 0);
        AppRunner.perform(app, "tap:second_product_layout;tap:first_product_layout");
        AppRunner.perform(app, "tap:view_cart_button;wait:2000");
        WalletTest.tapRow("wallet_cards_recycler", 1);
        WalletTest.swipe("sliderButton");
        // paid is false here, so the stub declines and the generic error shows.
        assertNotNull(AppRunner.find("Something went wrong. Please try again.", true));
        AppRunner.perform(app, "tapText:OK;wait:1000");
        // After OK the gift card screen is back, not the wallet.
        assertEquals("Classic gift card", WalletTest.text("gift_card_info"));
        assertFalse(app.get().isFinishing());
    }

    @Test
    public void b_balanceTransferToABadEmailIsRefusedThenMadeInTheVenuesZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is replaced for the whole JVM and restored in finally, so later tests
        // keep their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            ActivityController<TDGardenMainActivity> app = WalletTest.open(TRANSFER);
            pickFirstEvent();
            AppRunner.perform(app, "tap:bottom_layout;wait:1000");
            assertEquals("Available balance: $50.00", WalletTest.text("ecomm_account_balance_text"));
            // The text '$.' has no digits, so the amount counts as missing.
            AppRunner.perform(app, "type:transfer_amount=$.;tap:complete_transfer_btn");
            assertNotNull(AppRunner.find("Please enter an amount", true));
            AppRunner.perform(app, "tapText:OK;type:transfer_amount=$50;"
                    + "type:tdrecipient_firstname=Sam;type:tdrecipient_lastname=Lee;type:tdrecipient_email=sam.lee@example;"
                    + "type:tdrecipient_confirm_email=sam.lee@example;tap:complete_transfer_btn");
            assertNotNull(AppRunner.find("Please enter a valid email", true));
            AppRunner.perform(app, "tapText:OK;type:tdrecipient_email=sam.lee@example.com;type:tdrecipient_confirm_email=sam.lee@example.com;"
                    + "tap:complete_transfer_btn;tapText:Continue;wait:2000");
            assertEquals("sam.lee@example.com", WalletTest.text("transferto_value"));
            // The whole $50.00 balance goes out, which is why c_ finds the user no longer a suite
            // holder.
            assertEquals("$50.00", WalletTest.text("transferto_amount_value"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void c_discountTransferToARecipient() throws Exception {
        // with the balance given away (b_) the user is no suite holder: events go to a recipient
        ActivityController<TDGardenMainActivity> app = WalletTest.open(TRANSFER);
        pickFirstEvent();
        AppRunner.perform(app, "tap:bottom_layout;wait:1000;type:tdrecipient_firstname=Sam;type:tdrecipient_lastname=Lee;"
                + "type:tdrecipient_email=sam.lee@example.com;tap:tdrecipient_complete_transfer_btn@1;tapText:Continue;wait:2000");
        assertEquals("sam.lee@example.com", WalletTest.text("transferto_value"));
        // text1 holds the name of the first event, the one that was picked.
        assertEquals("Bruins vs Canadiens", WalletTest.text("text1"));
        // back leaves the confirmation for the events, then the wallet, then the wallet closes
        AppRunner.perform(app, "back;wait:1000");
        // select_text belongs to the event list screen.
        assertNotNull(AppRunner.find("select_text", false));
        AppRunner.perform(app, "back;wait:1000;back;wait:1000");
        WalletTest.assertAppOpen(app);
    }

    @Test
    public void d_historyShowsTheTransferAndCancelsIt() throws Exception {
        ActivityController<TDGardenMainActivity> app = WalletTest.open("link:tdgardenapp://wallethistory;wait:3000");
        ExpandableListView list = (ExpandableListView) AppRunner.find("lvExp", false);
        // The group is expanded directly so its child rows, one per transfer, are built.
        list.expandGroup(0);
        AppRunner.perform(app, "wait:500");
        // The row text joins email and amount with a newline, so both must match exactly.
        assertNotNull(AppRunner.find("sam.lee@example.com\n$50.00", true));
        AppRunner.perform(app, "tapText:Cancel;wait:2000");
        assertNotNull(AppRunner.find("transfer_empty_text", false));
    }

    @Test
    public void e_orderConfirmationList() throws Exception {
        WalletTest.open("link:tdgardenapp://walletorder;wait:2000");
        assertNotNull(AppRunner.find("ecom_wallet_orderdetail_title", false));
    }

    @Test
    public void f_paidGiftCardShowsItsConfirmationWhoseCloseGoesBackToTheApp() throws Exception {
        // The reset in finally runs even when an assertion fails, so f_ cannot leave the stub
        // accepting.
        WalletHandler.paid = true;
        try {
            ActivityController<TDGardenMainActivity> app = WalletTest.open("link:tdgardenapp://giftcards;wait:3000;"
                    + "tap:view_cart_button;wait:2000");
            WalletTest.tapRow("wallet_cards_recycler", 1);
            WalletTest.swipe("sliderButton");
            // The screen dump is the failure message if the order line is missing.
            assertNotNull(AppRunner.screen(AppRunner.shown), AppRunner.find("1 x Classic gift card", true));
            // After order_close the app, not the wallet, must be on top and still running.
            AppRunner.perform(app, "tap:order_close;wait:1000");
            WalletTest.assertAppOpen(app);
        } finally {
            WalletHandler.paid = false;
        }
    }
}
