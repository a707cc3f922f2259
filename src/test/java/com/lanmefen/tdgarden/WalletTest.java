package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.alnovex.venuewallet.VenueWalletActivity;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The pay button's link opens pay-and-manage; from there the full-screen code and the card sheet. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WalletTest extends AppTestBase {
    static final String PAY = "tdgardenapp://vzpay?view=sdk&launch=PAY";
    /** Starts the app signed in as jane, through the chooser to the venue home, then the steps. */
    static ActivityController<TDGardenMainActivity> open(String steps) throws Exception {
        System.setProperty("session", "stored-session-jane");
        ActivityController<TDGardenMainActivity> app = AppRunner.start();
        Dialog chooser = ShadowDialog.getLatestDialog();
        if (chooser != null && chooser.isShowing()) {
            AppRunner.perform(app, "tap:td_option_layout;tap:next_button");
        }
        AppRunner.perform(app, steps);
        return app;
    }

    static String text(String id) {
        View view = AppRunner.find(id, false);
        assertNotNull("no shown view " + id + "\n" + AppRunner.screen(AppRunner.shown), view);
        return ((TextView) view).getText().toString();
    }

    /** A finger tap on the row at position of a shown list (rows react to touches, not clicks). */
    static void tapRow(String listId, int position) throws Exception {
        AppRunner.perform(null, "item:" + listId + "=" + position + ";wait:500");
    }

    /** A finger slide across a shown slide-to-act control. */
    static void swipe(String id) throws Exception {
        AppRunner.perform(null, "slide:" + id + ";wait:1500");
    }

    /** The wallet's own activity is gone and the app shows again, still running. */
    static void assertAppOpen(ActivityController<TDGardenMainActivity> app) {
        assertSame(AppRunner.screen(AppRunner.shown), app.get(), AppRunner.shown);
        assertFalse(app.get().isFinishing());
    }

    @Test
    public void a_payAndManageShowsTheDefaultCardAndItsCode() throws Exception {
        ActivityController<TDGardenMainActivity> app = open("link:" + PAY + ";wait:2000");
        assertTrue(AppRunner.shown instanceof VenueWalletActivity);
        assertEquals("1111", text("card_number"));
        assertTrue(((ViewGroup) AppRunner.find("barcode_lyt_custom", false)).getChildCount() > 0);
        // the pay screen's close, and back on the wallet list, close the wallet, not the app
        AppRunner.perform(app, "tap:ecom_paynmanage_close_image;wait:1000");
        assertAppOpen(app);
        AppRunner.perform(app, "link:" + PAY + ";wait:2000;tap:mywallet_btn;wait:2000;back;wait:1000");
        assertAppOpen(app);
    }

    @Test
    public void b_cardSheetShowsTheCardsCodeAndItsEditForm() throws Exception {
        ActivityController<TDGardenMainActivity> app = open("link:" + PAY + ";wait:2000;tap:mywallet_btn;wait:2000");
        tapRow("wallet_cards_recycler", 1);
        assertEquals("Visa", text("detail_wallet_card_name"));
        assertTrue(((ViewGroup) AppRunner.find("barcode_lyt_custom", false)).getChildCount() > 0);
        // an expired date is refused, then a good one is kept
        AppRunner.perform(app, "tap:uparrow;wait:2000;type:wallet_card_expiry_date=01/20;tap:save_btn;wait:2000");
        assertNull(AppRunner.find("Your card was updated.", true));
        AppRunner.perform(app, "tapText:OK;type:wallet_card_expiry_date=10/31;type:wallet_card_cvv=123;tap:save_btn;wait:2000");
        assertNotNull(AppRunner.find("Your card was updated.", true));
    }

    @Test
    public void c_fullScreenCodeDeletesTheCardForGood() throws Exception {
        ActivityController<TDGardenMainActivity> app = open("link:" + PAY + ";wait:2000;tap:mywallet_btn;wait:2000;"
                + "tap:wallet_pay_code_btn;wait:2000");
        assertEquals("Visa", text("detail_wallet_card_name"));
        // the validity that b_ edited
        assertEquals("Exp 10/31", text("detail_wallet_validity"));
        AppRunner.perform(app, "tap:delete_btn;tapText:OK;wait:2000;tapText:OK;wait:2000");
        assertNull(AppRunner.find("**** 1111", true));
        assertFalse(app.get().isFinishing());
        AppRunner.perform(app, "link:" + PAY + ";wait:2000");
        assertNull(AppRunner.find("1111", true));
    }
}
