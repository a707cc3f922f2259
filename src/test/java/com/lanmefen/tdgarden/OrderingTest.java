/*
 * Tests mobile ordering opened by the app's ordering link inside `OrderingActivity`: the age
 * question, the vendor list, the in-seat picker, menus, the cart, and payment through the wallet.
 * `WalletHandler.paid` is a static switch on the server side that decides whether a payment is
 * declined or accepted. Tests raise it just before the paying swipe and lower it again right
 * after, and `declineAgain` lowers it once more after the class. `screen` and `shows` always read
 * whichever activity `AppRunner` currently shows. `openMenu` is the shared route to a vendor's
 * menu. The cart can still hold items from an earlier test, which is why the "another vendor"
 * dialog is handled wherever a menu is entered.
 */
package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Locale;

import com.alnovex.emvenue.mobileordering.activity.OrderingActivity;
import com.alnovex.emvenue.mobileordering.fragments.InSeatOrderingFragment;
import com.alnovex.emvenue.mobileordering.fragments.OrderMenuFragment;
import com.alnovex.venuewallet.VenueWalletManager;
import com.alnovex.venuewallet.mobileordering.fragments.OrderConfirmationFragment;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import com.ncorti.slidetoact.SlideToActView;

import org.junit.AfterClass;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import androidx.fragment.app.FragmentActivity;
import stubserver.WalletHandler;

/** Mobile ordering from the app's ordering link, against the stub ordering service. */
public class OrderingTest extends SignedInTestBase {
    /**
     * Runs once after every test in the class, so later classes start in the declined state even
     * if a test failed before its own reset.
     */
    @AfterClass
    public static void declineAgain() {
        WalletHandler.paid = false;
    }

    private static String screen() {
        // The text dump of the shown screen serves as the assertion message, so a failure prints
        // what was on screen.
        return AppRunner.screen(AppRunner.shown);
    }

    private static boolean shows(String text) {
        // The call sites use `find` with `true` to look up a view by its shown text, and with
        // `false` to look up a view by its id name.
        return AppRunner.find(text, true) != null;
    }

    /** Questionnaire answered, then the vendor list; then the given vendor's menu. */
    private static ActivityController<TDGardenMainActivity> openMenu(String vendor) throws Exception {
        ActivityController<TDGardenMainActivity> app = AppRunner.open("emvenueBrukm2aac3://ordering");
        AppRunner.perform(app, "tapText:Yes;tap:vendor_btn_layout;tapText:" + vendor);
        // The cart can outlive a test. When it still holds another vendor's items, a dialog asks
        // to clear it, and `button1` (the dialog's positive button) clears it so the new vendor's
        // menu opens.
        if (shows("Your cart holds items from another vendor. Clear it?")) {
            AppRunner.perform(app, "tap:button1");
        }
        return app;
    }

    @Test
    public void questionnaireDeniesOnTheNegativeAnswerAndOpensTheVendorsOnThePositiveOne() throws Exception {
        ActivityController<TDGardenMainActivity> app = AppRunner.open("emvenueBrukm2aac3://ordering");
        assertTrue(AppRunner.shown instanceof OrderingActivity);
        assertTrue(shows("Are you 21 or older?"));
        assertTrue(AppRunner.find("vendor_btn_layout", false) == null);
        // Answering No shows the refusal message, and the vendor button still stays absent.
        AppRunner.perform(app, "tapText:No");
        assertTrue(screen(), shows("Ordering drinks requires being 21 or older."));
        assertTrue(AppRunner.find("vendor_btn_layout", false) == null);
        AppRunner.perform(app, "tapText:Yes;tap:vendor_btn_layout");
        assertTrue(screen(), shows("Sports Bar") && shows("Lobster Shack"));
    }

    @Test
    public void inSeatPicksSectionRowAndSeatThenOpensOrderingForTheSeat() throws Exception {
        // The `from=InSeat` parameter sends the Yes path to the seat picker instead of the plain
        // vendor list.
        ActivityController<TDGardenMainActivity> app = AppRunner.open("emvenueBrukm2aac3://ordering?from=InSeat");
        AppRunner.perform(app, "tapText:Yes;tap:vendor_btn_layout");
        assertTrue(((FragmentActivity) AppRunner.shown).getSupportFragmentManager()
                .findFragmentById(R.id.order_frame_layout) instanceof InSeatOrderingFragment);
        assertTrue(screen(), shows("Choose where we bring your order"));
        // a section without rows hides the row picker; back on a section with rows it shows again
        AppRunner.perform(app, "tap:sort_section_layout;pick:number_picker_section=Standing Room;"
                + "pick:number_picker_section=Loge 12;pick:number_picker_row=F;pick:number_picker_seat=8;tapText:Done");
        // The picked seat reads back as section, row and seat in that order, after the detour
        // through Standing Room hid and then restored the row picker.
        assertTrue(screen(), shows("Loge 12, F, 8"));
        AppRunner.perform(app, "tap:vendor_btn_layout");
        Intent next = AppRunner.started.get(AppRunner.started.size() - 1);
        // The in-seat origin travels to the next screen as the `fromData` extra of the intent that
        // was started.
        assertEquals("InSeat", next.getStringExtra("fromData"));
        assertTrue(screen(), shows("Vendors delivering to your seat"));
    }

    @Test
    public void vendorsShowMyOrdersAreSearchedAndAClosedVendorIsRefused() throws Exception {
        ActivityController<TDGardenMainActivity> app = AppRunner.open("emvenueBrukm2aac3://ordering");
        AppRunner.perform(app, "tapText:Yes;tap:vendor_btn_layout;tap:order_vendor_details_myorders");
        // A past order line has the vendor, two spaces, the date, the price and the order number.
        assertTrue(screen(), shows("Sports Bar  2026-11-30  $18.50  #9001"));
        // After backing out of the orders screen, typing "lob" filters the vendors by name. The
        // empty text on the next step restores the full list so Pizza Stand 12 can be tapped.
        AppRunner.perform(app, "back;type:order_search_edittext=lob");
        assertTrue(shows("Lobster Shack"));
        assertFalse(shows("Sports Bar"));
        AppRunner.perform(app, "type:order_search_edittext=;tapText:Pizza Stand 12");
        assertTrue(screen(), shows("This vendor is not taking orders right now."));
        // OK dismisses the closed-vendor dialog. Lobster Shack's menu then opens as the fragment
        // tagged "order_menu_fragment".
        AppRunner.perform(app, "tapText:OK;tapText:Lobster Shack");
        assertTrue(((FragmentActivity) AppRunner.shown).getSupportFragmentManager()
                .findFragmentByTag("order_menu_fragment") instanceof OrderMenuFragment);
        assertTrue(screen(), shows("Lobster Roll") && shows("Clam Chowder") && shows("Seafood"));
        // a product's modifiers of a group that allows two stay checked as they are chosen
        AppRunner.perform(app, "tapText:Lobster Roll;tapText:Chips;tapText:Coleslaw +$1.00");
        // Both modifiers must stay checked at once, which can only hold if their group allows two
        // choices.
        assertTrue(screen(), ((android.widget.CompoundButton) AppRunner.find("Chips", true)).isChecked()
                && ((android.widget.CompoundButton) AppRunner.find("Coleslaw +$1.00", true)).isChecked());
    }

    @Test
    public void menuSearchFiltersProductsAndOneSwipePayIsDeclinedThenPaid() throws Exception {
        ActivityController<TDGardenMainActivity> app = openMenu("Sports Bar");
        AppRunner.perform(app, "tap:order_menu_search_img;type:order_menu_search_edittext=lemon");
        assertTrue(shows("Lemonade"));
        assertFalse(shows("Cheeseburger"));
        // One Cheeseburger added makes the cart count read "(1)".
        AppRunner.perform(app, "tap:order_menu_search_right_arrow;tapText:Cheeseburger;tap:order_menu_details_addcart_btn");
        assertTrue(screen(), shows("View cart (1)"));
        AppRunner.perform(app, "tap:swipe_to_pay_lyt_wallet");
        // With `paid` false the first swipe is declined, and the cart bar is still shown.
        assertTrue(AppRunner.find("order_menu_view_cart_lyt", false) != null);
        WalletHandler.paid = true;
        // a declined attempt leaves the one-swipe pay ready: the next swipe on the same menu pays
        AppRunner.perform(app, "tap:swipe_to_pay_lyt_wallet");
        assertTrue(((FragmentActivity) AppRunner.shown).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof OrderConfirmationFragment));
        // `paid` is reset before the checks below, so a failing assertion cannot leave payments
        // accepted for later tests.
        WalletHandler.paid = false;
        // the paid cart is an order of the signed-in user's, and of no other user's
        String order = "Sports Bar  " + java.time.LocalDate.now() + "  $12.50  #";
        AppRunner.perform(AppRunner.open("emvenueBrukm2aac3://ordering"), "tapText:Yes;tap:vendor_btn_layout;tap:order_vendor_details_myorders");
        assertTrue(screen(), screen().contains(order) && shows("Sports Bar  2026-11-30  $18.50  #9001"));
        // The same listing under another stored session must show no Sports Bar order, neither the
        // new one nor order 9001.
        openAs("stored-session-sam", "emvenueBrukm2aac3://ordering", "tapText:Yes;tap:vendor_btn_layout;tap:order_vendor_details_myorders");
        assertFalse(screen(), screen().contains("Sports Bar  "));
    }

    @Test
    public void aVendorTappedInTheMenusLogoStripOpensThatVendorsMenu() throws Exception {
        ActivityController<TDGardenMainActivity> app = openMenu("Sports Bar");
        // the strip leaves out the open vendor: Pizza Stand 12, then Lobster Shack
        AppRunner.perform(app, "item:order_menu_recycler=1");
        // The cart still holds the Sports Bar item if one was left from earlier, so switching
        // vendors may ask to clear it.
        if (shows("Your cart holds items from another vendor. Clear it?")) {
            AppRunner.perform(app, "tap:button1");
        }
        assertTrue(screen(), shows("Lobster Roll") && shows("Clam Chowder"));
    }

    @Test
    public void productNeedsItsRequiredModifierAndAddsTheChosenQuantity() throws Exception {
        ActivityController<TDGardenMainActivity> app = openMenu("Sports Bar");
        AppRunner.perform(app, "tapText:Lemonade;tap:order_menu_details_addcart_btn");
        // Adding Lemonade without its required Size choice is refused with this message.
        assertTrue(screen(), shows("Choose at least 1 Size option(s)"));
        AppRunner.perform(app, "tapText:OK;tapText:Large +$1.50;tap:order_menu_detail_image_plus;tap:order_menu_details_addcart_btn");
        // Choosing Large and tapping plus once sets the quantity to 2, so one add puts two items
        // in the cart.
        assertTrue(screen(), shows("View cart (2)"));
        AppRunner.perform(app, "tap:order_menu_view_cart_button");
        // $13.00 is two Lemonades at $6.50 each, and $1.50 of each is the Large option.
        assertTrue(screen(), shows("Lemonade") && shows("Large") && shows("$13.00"));
    }

    @Test
    public void cartIsEditedGetsAPhoneNumberAndGoesToTheWalletToPay() throws Exception {
        ActivityController<TDGardenMainActivity> app = openMenu("Lobster Shack");
        AppRunner.perform(app, "tapText:Lobster Roll;tapText:Coleslaw +$1.00;tap:order_menu_details_addcart_btn;"
                + "tapText:Clam Chowder;tap:order_menu_details_addcart_btn;tap:order_menu_view_cart_button");
        // $33.00 is the Lobster Roll with Coleslaw plus one Clam Chowder.
        assertTrue(screen(), shows("$33.00"));
        AppRunner.perform(app, "tap:order_line_plus@1");
        assertTrue(screen(), shows("$41.00"));
        AppRunner.perform(app, "tap:order_line_minus@0");
        assertTrue(screen(), AppRunner.find("order_line_name@1", false) == null);
        // The remaining $16.00 is two Chowders at $8.00 each.
        assertEquals("$16.00", ((android.widget.TextView) AppRunner.find("order_cart_subtotal_price", false)).getText().toString());
        AppRunner.perform(app, "tap:phone_number_layout;type:phone_editText=6175550123;tap:save_btn");
        // The ten digits typed are shown grouped with dashes.
        assertTrue(screen(), shows("617-555-0123"));
        AppRunner.perform(app, "tap:order_cart_select_payment_btn");
        // The wallet's payment request carries the cart's $16.00. The 0.001 tolerance absorbs
        // error in the double comparison.
        assertEquals(16.0, VenueWalletManager.paymentRequest.getEmvOrderDetails().getTotalAmount(), 0.001);
        assertTrue(screen(), AppRunner.find("wallet_cards_recycler", false) != null);
        // a card picked and the slide to pay: declined by the stub, then paid
        WalletTest.tapRow("wallet_cards_recycler", 1);
        WalletTest.swipe("sliderButton");
        // A decline closes the wallet's card list as well as showing the message.
        assertTrue(screen(), shows("The payment was declined.") && AppRunner.find("wallet_cards_recycler", false) == null);
        WalletHandler.paid = true;
        // OK dismisses the decline, and the payment button reopens the wallet for a second try.
        AppRunner.perform(app, "tapText:OK;tap:order_cart_select_payment_btn");
        WalletTest.tapRow("wallet_cards_recycler", 1);
        WalletTest.swipe("sliderButton");
        // Reset before the assertion so that a failure cannot leave payments accepted.
        WalletHandler.paid = false;
        assertTrue(screen(), ((FragmentActivity) AppRunner.shown).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof OrderConfirmationFragment));
    }

    @Test
    public void aVendorThatTakesTipsOffersThemOnTheCardAndTheTipIsAddedToTheTotal() throws Exception {
        // on a device whose numbers take a decimal comma
        Locale locale = Locale.getDefault();
        // Under the German locale a Cheeseburger at $12.50 with a 15% tip must still show $1.88
        // (12.50 × 0.15 = 1.875, rounded up) and a total of $14.38, both with a decimal point.
        Locale.setDefault(Locale.GERMANY);
        try {
            ActivityController<TDGardenMainActivity> app = openMenu("Sports Bar");
            AppRunner.perform(app, "tapText:Cheeseburger;tap:order_menu_details_addcart_btn;tap:order_menu_view_cart_button;"
                    + "tap:phone_number_layout;type:phone_editText=6175550123;tap:save_btn;tap:order_cart_select_payment_btn");
            WalletTest.tapRow("wallet_cards_recycler", 1);
            AppRunner.perform(app, "tapText:15%");
            assertTrue(screen(), shows("$1.88") && shows("20%"));
            assertEquals("Slide to pay |  $14.38", ((SlideToActView) AppRunner.find("sliderButton", false)).getText().toString());
        } finally {
            // Restoring the saved default keeps later tests from running under the German locale.
            Locale.setDefault(locale);
        }
    }
}
