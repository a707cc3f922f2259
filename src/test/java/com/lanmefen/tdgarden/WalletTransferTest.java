package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ExpandableListView;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.android.controller.ActivityController;

/** WAL-7..11: gift cards, benefit and balance transfers, their history, the order confirmation. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WalletTransferTest extends AppTestBase {
    static final String TRANSFER = "link:" + WalletTest.PAY + ";wait:2000;tap:mywallet_btn;wait:2000;tap:wallet_transfer_btn;wait:3000";

    /** Ticks the first event of the shown transfer list. */
    static void pickFirstEvent() throws Exception {
        AppRunner.perform(null, "item:recycler_view=0");
    }

    @Test
    public void a_giftCardPurchaseIsDeclined() throws Exception {
        ActivityController<TDGardenMainActivity> app = WalletTest.open("link:tdgardenapp://giftcards;wait:3000");
        assertEquals("Classic gift card", WalletTest.text("gift_card_info"));
        AppRunner.perform(app, "tap:view_cart_button;wait:2000");
        WalletTest.tapRow("wallet_cards_recycler", 1);
        WalletTest.swipe("sliderButton");
        assertNotNull(AppRunner.find("Something went wrong. Please try again.", true));
    }

    @Test
    public void b_balanceTransferToABadEmailIsRefusedThenMade() throws Exception {
        ActivityController<TDGardenMainActivity> app = WalletTest.open(TRANSFER);
        pickFirstEvent();
        AppRunner.perform(app, "tap:bottom_layout;wait:1000;type:transfer_amount=$50;"
                + "type:tdrecipient_firstname=Sam;type:tdrecipient_lastname=Lee;type:tdrecipient_email=sam.lee@example;"
                + "type:tdrecipient_confirm_email=sam.lee@example;tap:complete_transfer_btn");
        assertNotNull(AppRunner.find("Please enter a valid email", true));
        AppRunner.perform(app, "tapText:OK;type:tdrecipient_email=sam.lee@example.com;type:tdrecipient_confirm_email=sam.lee@example.com;"
                + "tap:complete_transfer_btn;tapText:Continue;wait:2000");
        assertEquals("sam.lee@example.com", WalletTest.text("transferto_value"));
        assertEquals("$50.00", WalletTest.text("transferto_amount_value"));
    }

    @Test
    public void c_discountTransferToARecipient() throws Exception {
        // with the balance given away (b_) the user is no suite holder: events go to a recipient
        ActivityController<TDGardenMainActivity> app = WalletTest.open(TRANSFER);
        pickFirstEvent();
        AppRunner.perform(app, "tap:bottom_layout;wait:1000;type:tdrecipient_firstname=Sam;type:tdrecipient_lastname=Lee;"
                + "type:tdrecipient_email=sam.lee@example.com;tap:tdrecipient_complete_transfer_btn@1;tapText:Continue;wait:2000");
        assertEquals("sam.lee@example.com", WalletTest.text("transferto_value"));
        assertEquals("Bruins vs Canadiens", WalletTest.text("text1"));
    }

    @Test
    public void d_historyShowsTheTransferAndCancelsIt() throws Exception {
        ActivityController<TDGardenMainActivity> app = WalletTest.open("link:tdgardenapp://wallethistory;wait:3000");
        ExpandableListView list = (ExpandableListView) AppRunner.find("lvExp", false);
        list.expandGroup(0);
        AppRunner.perform(app, "wait:500");
        assertNotNull(AppRunner.find("sam.lee@example.com\n$50.00", true));
        AppRunner.perform(app, "tapText:Cancel;wait:2000");
        assertNotNull(AppRunner.find("transfer_empty_text", false));
    }

    @Test
    public void e_orderConfirmationList() throws Exception {
        WalletTest.open("link:tdgardenapp://walletorder;wait:2000");
        assertNotNull(AppRunner.find("ecom_wallet_orderdetail_title", false));
    }
}
