/*
 * Reaches the wallet list through WalletTest.open and the pay deep link, then opens add card. a_
 * checks that declining the terms closes their web view and that accepting them leads to a
 * laid-out card form. b_ first has a card refused, then saves a second one and finds it listed by
 * its last four digits. CARD_FORM is also used by other test classes.
 */
package com.lanmefen.tdgarden;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.android.controller.ActivityController;

/** From the wallet list, add a card: the terms first, then the card form and the gateway. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WalletCardTest extends AppTestBase {
    /**
     * Ends with a semicolon so callers can append the next step directly.
     */
    static final String CARD_FORM = "type:wallet_card_first_name=Jane;type:wallet_card_last_name=Doe;"
            + "type:wallet_card_address=100 Legends Way;type:wallet_card_zip_code=02114;type:wallet_card_cvv=123;";

    @Test
    public void a_termsDeclineGoesBackAcceptOpensTheCardForm() throws Exception {
        ActivityController<TDGardenMainActivity> app = WalletTest.open("link:" + WalletTest.PAY
                + ";wait:2000;tap:mywallet_btn;wait:2000;tap:wallet_add_card_btn;wait:2000");
        assertNotNull(AppRunner.find("webview", false));
        AppRunner.perform(app, "tap:declinebtn");
        assertNull(AppRunner.find("webview", false));
        AppRunner.perform(app, "tap:wallet_add_card_btn;wait:2000;tap:acceptbtn");
        assertNotNull(AppRunner.find("wallet_card_number", false));
        // A width above zero shows the zip field is laid out, not just present in the view tree.
        assertTrue(AppRunner.find("wallet_card_zip_code", false).getWidth() > 0);
    }

    @Test
    public void b_cardIsAddedThroughTheGatewayAndABadNumberIsRefused() throws Exception {
        ActivityController<TDGardenMainActivity> app = WalletTest.open("link:" + WalletTest.PAY
                + ";wait:2000;tap:mywallet_btn;wait:2000;tap:wallet_add_card_btn;wait:2000");
        // Expected to be refused with the not-valid message. The OK then keeps the filled form for
        // a second number.
        AppRunner.perform(app, "type:wallet_card_number=4111111111111112;type:wallet_card_expiry_date=12/29;" + CARD_FORM
                + "tap:wallet_save_txt;wait:2000");
        assertNotNull(AppRunner.find("The card number is not valid.", true));
        AppRunner.perform(app, "tapText:OK;type:wallet_card_number=5555555555554444;type:wallet_card_expiry_date=11/30;"
                + "tap:wallet_save_txt;wait:2000;tapText:OK;wait:2000");
        // The list masks all but the card's last four digits.
        assertNotNull(AppRunner.find("**** 4444", true));
    }
}
