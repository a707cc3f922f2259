package com.lanmefen.tdgarden;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ExpandableListView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import stubserver.StubServer;

/** WAL-7..11: gift cards, benefit and balance transfers, their history, the order confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WalletTransferTest {
    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("tdgarden.stub.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("session");
    }

    static final String TRANSFER = "link:" + WalletTest.PAY + ";wait:2000;tap:mywallet_btn;wait:2000;tap:wallet_transfer_btn;wait:3000";

    /** Ticks the first event of the shown transfer list. */
    static void pickFirstEvent() throws Exception {
        RecyclerView list = (RecyclerView) AppRunner.find("recycler_view", false);
        assertNotNull(AppRunner.screen(AppRunner.shown), list);
        list.getChildAt(0).performClick();
        AppRunner.run(1000);
    }

    @Test
    public void a_giftCardPurchaseIsDeclined() throws Exception {
        ActivityController<TDGardenMainActivity> app = WalletTest.open("link:tdgardenapp://giftcards;wait:3000;shot:wal7");
        AppRunner.perform(app, "tap:view_cart_button;wait:2000;shot:wal7wallet");
        WalletTest.tapRow("wallet_cards_recycler", 1);
        WalletTest.swipe("sliderButton");
        AppRunner.perform(app, "shot:wal7paid");
    }

    @Test
    public void b_balanceTransferToABadEmailIsRefusedThenMade() throws Exception {
        ActivityController<TDGardenMainActivity> app = WalletTest.open(TRANSFER + ";shot:wal9events");
        pickFirstEvent();
        AppRunner.perform(app, "tap:bottom_layout;wait:1000;shot:wal9form;type:transfer_amount=$50;"
                + "type:tdrecipient_firstname=Sam;type:tdrecipient_lastname=Lee;type:tdrecipient_email=sam.lee@example;"
                + "type:tdrecipient_confirm_email=sam.lee@example;tap:complete_transfer_btn;shot:wal9bad");
        assertNotNull(AppRunner.find("Please enter a valid email", true));
        AppRunner.perform(app, "tapText:OK;type:tdrecipient_email=sam.lee@example.com;type:tdrecipient_confirm_email=sam.lee@example.com;"
                + "tap:complete_transfer_btn;shot:wal9dialog;tapText:Continue;wait:2000;shot:wal9done");
    }

    @Test
    public void c_discountTransferToARecipient() throws Exception {
        ActivityController<TDGardenMainActivity> app = WalletTest.open(TRANSFER + ";shot:wal8events");
        pickFirstEvent();
        AppRunner.perform(app, "tap:bottom_layout;wait:1000;shot:wal8form;type:tdrecipient_firstname=Sam;type:tdrecipient_lastname=Lee;"
                + "type:tdrecipient_email=sam.lee@example.com;tap:tdrecipient_complete_transfer_btn@1;shot:wal8dialog;"
                + "tapText:Continue;wait:2000;shot:wal8done");
    }

    @Test
    public void d_historyShowsTheTransferAndCancelsIt() throws Exception {
        ActivityController<TDGardenMainActivity> app = WalletTest.open("link:tdgardenapp://wallethistory;wait:3000;shot:wal10");
        ExpandableListView list = (ExpandableListView) AppRunner.find("lvExp", false);
        list.expandGroup(0);
        AppRunner.perform(app, "wait:500;shot:wal10open;tapText:Cancel;wait:2000;shot:wal10cancelled");
    }

    @Test
    public void e_orderConfirmationList() throws Exception {
        WalletTest.open("link:tdgardenapp://walletorder;wait:2000;shot:wal11");
    }
}
