package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;
import android.net.Uri;
import android.webkit.WebView;
import java.net.HttpURLConnection;
import java.net.URL;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/** Adding a card through the providers other than the app's own (1 Authorize.net, 2 Shift4, 3 Vantiv); edit and pay do not branch on the provider. */
@Config(shadows = WalletProvidersTest.ProviderResources.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WalletProvidersTest extends AppTestBase {
    /** Answers the provider a test names (property wallet.provider) for emvwallet_payment_provider; else the real value. */
    @Implements(Resources.class)
    public static class ProviderResources extends ShadowResources {
        @RealObject Resources real;

        @Implementation
        protected String getString(int id) {
            String provider = System.getProperty("wallet.provider");
            if (provider != null && id == R.string.emvwallet_payment_provider) return provider;
            return reflector(ResourcesReflector.class, real).getString(id);
        }
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        String getString(int id);
    }

    @AfterClass
    public static void forgetProvider() {
        System.clearProperty("wallet.provider");
    }

    /** From the start to the add-card screen with the provider set (the terms accepted when they show). */
    static ActivityController<TDGardenMainActivity> addCard(String provider) throws Exception {
        System.setProperty("wallet.provider", provider);
        ActivityController<TDGardenMainActivity> app = WalletTest.open("link:" + WalletTest.PAY
                + ";wait:2000;tap:mywallet_btn;wait:2000;tap:wallet_add_card_btn;wait:2000");
        if (AppRunner.find("acceptbtn", false) != null) AppRunner.perform(app, "tap:acceptbtn;wait:2000");
        return app;
    }

    @Test
    public void a_vantivAddsTheCardThroughTheHostedPage() throws Exception {
        ActivityController<TDGardenMainActivity> app = addCard("3");
        AppRunner.perform(app, "type:wallet_card_holder_name=Jane Doe;type:wallet_card_holder_address=100 Legends Way;"
                + "type:wallet_card_city=Boston;type:wallet_card_state=MA;type:wallet_card_zip=02114");
        // the user typed in the zip field last: Robolectric's activity reports the focus it is told
        shadowOf(AppRunner.shown).setCurrentFocus(AppRunner.find("wallet_card_zip", false));
        AppRunner.perform(app, "tap:nextbtn;wait:2000");
        WebView page = (WebView) AppRunner.find("paymentview", false);
        String back = submit(shadowOf(page).getLastLoadedUrl(), "CardNumber=4012888888881881&ExpirationMonth=10&ExpirationYear=31"
                + "&CVV=123&BillingAddress1=100+Legends+Way&BillingZipcode=02114");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, back);
        AppRunner.run(3000);
        assertNotNull(AppRunner.find("Your card was added.", true));
        AppRunner.perform(app, "tapText:OK;wait:2000");
        assertNotNull(AppRunner.find("**** 1881", true));
    }

    /** Posts the hosted page's form as the web page does; the address it sends the page back to. */
    static String submit(String pageUrl, String form) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(pageUrl).openConnection();
        post.setInstanceFollowRedirects(false);
        post.setDoOutput(true);
        post.setRequestMethod("POST");
        post.getOutputStream().write((form + "&TransactionSetupID=" + Uri.parse(pageUrl).getQueryParameter("TransactionSetupID")).getBytes("UTF-8"));
        assertEquals(302, post.getResponseCode());
        return post.getHeaderField("Location");
    }

    /** Adds the card on the card form of the provider's path; the wallet then lists it by its last four digits. */
    static void addsTheCard(String provider, String number) throws Exception {
        ActivityController<TDGardenMainActivity> app = addCard(provider);
        AppRunner.perform(app, "type:wallet_card_number=" + number + ";type:wallet_card_expiry_date=11/30;" + WalletCardTest.CARD_FORM
                + "tap:wallet_save_txt;wait:3000");
        assertNotNull(AppRunner.find("Your card was added.", true));
        AppRunner.perform(app, "tapText:OK;wait:2000");
        assertNotNull(AppRunner.find("**** " + number.substring(number.length() - 4), true));
    }

    @Test
    public void b_authorizeNetAddsTheCardThroughTheCustomerProfile() throws Exception {
        addsTheCard("1", "5555555555554444");
    }

    @Test
    public void c_shift4AddsTheCardThroughItsCardEntryAndVerify() throws Exception {
        addsTheCard("2", "6011111111111117");
    }

    @Test
    public void d_afterAGuestCheckoutTheWalletsCardSheetStillEditsTheCard() throws Exception {
        System.setProperty("wallet.provider", "2");
        WalletTest.open("link:emvenueBrukm2aac3://tickets?team_id=celtics;wait:1500;tap:event_detail_txt;tap:quantity_plus;"
                + "tap:select_quantity_next;type:checkout_card_first_name=Jane;type:checkout_card_last_name=Doe;"
                + "type:checkout_email_address=jane.doe@example.com;tap:next_lyt;wait:1500;type:wallet_card_number=4111111111111111;"
                + "type:wallet_card_expiry_date=12/29;" + WalletCardTest.CARD_FORM + "tap:ecom_pay_lyt;wait:2000");
        assertNotNull(AppRunner.find("The ticket payment was declined.", true));
        // the user's own wallet then shows the card's sheet, not the checkout's pay panel
        ActivityController<TDGardenMainActivity> app = AppRunner.start();
        AppRunner.perform(app, "link:" + WalletTest.PAY + ";wait:2000;tap:mywallet_btn;wait:2000");
        WalletTest.tapRow("wallet_cards_recycler", 1);
        AppRunner.perform(app, "tap:uparrow;wait:2000;type:wallet_card_expiry_date=09/32;type:wallet_card_cvv=123;tap:save_btn;wait:2000");
        assertNotNull(AppRunner.find("Your card was updated.", true));
    }
}
