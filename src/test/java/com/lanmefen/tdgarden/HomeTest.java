package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import com.lanmefen.tdgarden.utils.extension.ActivityNavigationExtensionKt;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The host shell, the two homes, search and the server menus. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends SignedInTestBase {
    /** From the start with a kept session, through the app chooser, to the venue home. */
    static ActivityController<TDGardenMainActivity> open() throws Exception {
        ActivityController<TDGardenMainActivity> app = AppRunner.start();
        AppRunner.perform(app, "tap:td_option_layout;tap:next_button;wait:1000");
        return app;
    }

    static int hostAt(ActivityController<TDGardenMainActivity> app) {
        return ActivityNavigationExtensionKt.getHostNavController(app.get()).getCurrentDestination().getId();
    }

    static int childAt(ActivityController<TDGardenMainActivity> app) {
        return ActivityNavigationExtensionKt.getChildNavController(app.get()).getCurrentDestination().getId();
    }

    static boolean shows(String text) {
        return AppRunner.find(text, true) != null;
    }

    /** The "more" drawer holds the open app's menu; a tile opens its link; the switch changes the menu. */
    @Test
    public void drawerTilesOpenTheirLinksForEachApp() throws Exception {
        ActivityController<TDGardenMainActivity> app = open();
        AppRunner.perform(app, "tap:more_button;wait:1000");
        RecyclerView tiles = app.get().findViewById(R.id.more_recycler);
        assertEquals(8, tiles.getAdapter().getItemCount());
        assertTrue(tiles.getChildAt(0).getWidth() > 0);
        AppRunner.perform(app, "item:more_recycler=0;wait:500");
        assertEquals(R.id.TDEventsFragment, childAt(app));

        AppRunner.perform(app, "tap:tab_the_hub;wait:1000");
        assertEquals(R.id.theHubHomeFragment, childAt(app));
        assertEquals(6, tiles.getAdapter().getItemCount());
        // the hub's About tile opens the about screen and stays in the hub
        tiles.getChildAt(4).performClick();
        AppRunner.run(2000);
        assertEquals(R.id.TDAboutFragment, childAt(app));
        assertEquals(6, tiles.getAdapter().getItemCount());
    }

    /** Search shows what the query finds (none for a miss); a point of interest opens its detail. */
    @Test
    public void searchFindsAndOpensResults() throws Exception {
        ActivityController<TDGardenMainActivity> app = open();
        AppRunner.perform(app, "tap:search_button;type:search_src_text=zzzz;wait:1000");
        RecyclerView results = (RecyclerView) AppRunner.find("search_list", false);
        assertEquals(0, results.getAdapter().getItemCount());

        AppRunner.perform(app, "type:search_src_text=garage;wait:1000");
        assertEquals(2, results.getAdapter().getItemCount());
        AppRunner.perform(app, "tapText:North Station Garage;wait:2000");
        assertEquals(R.id.theHubHomeItemDetailFragment, hostAt(app));
    }

    /** The venue home shows upcoming events and the rating prompt, which ends after a review. */
    @Test
    public void venueHomeShowsEventsAndRatingPrompt() throws Exception {
        ActivityController<TDGardenMainActivity> app = open();
        assertTrue(AppRunner.screen(AppRunner.shown), shows("Bruins vs. Rangers"));
        assertTrue(AppRunner.screen(AppRunner.shown), shows("Celtics vs. Knicks"));
        assertTrue(AppRunner.screen(AppRunner.shown), shows("Are you happy with your app experience?"));
        AppRunner.perform(app, "tapText:Yes;tapText:Would love to");
        assertNull(AppRunner.find("Do you mind rating us in the Play Store?", true));
        assertNull(AppRunner.find("Are you happy with your app experience?", true));
        assertTrue(com.lanmefen.tdgarden.utils.helpers.PreferenceHelper.INSTANCE.didUserDoRating(app.get()));
    }

    /** Back goes back one screen in each nested graph (menu, pay screen's close, settings' about); on the home it leaves. */
    @Test
    public void backReturnsOneScreenAndLeavesOnlyFromTheHome() throws Exception {
        ActivityController<TDGardenMainActivity> app = open();
        AppRunner.perform(app, "link:tdgardenapp://tickets;back;tap:pay_button;wait:1000;tap:ecom_paynmanage_close_image");
        assertEquals(R.id.TDGardenHomeFragment, childAt(app));
        AppRunner.perform(app, "link:tdgardenapp://settings;tapText:ABOUT;back");
        assertNotNull(AppRunner.screen(AppRunner.shown), AppRunner.find("settings_list", false));
        AppRunner.perform(app, "back");
        assertFalse(app.get().isFinishing());
        AppRunner.perform(app, "back");
        assertTrue(app.get().isFinishing());
    }

    /** The hub home groups its menu into sections by the key's "__" part. */
    @Test
    public void hubHomeShowsSectionedMenu() throws Exception {
        ActivityController<TDGardenMainActivity> app = open();
        AppRunner.perform(app, "tap:tab_the_hub;wait:1000");
        assertTrue(AppRunner.screen(AppRunner.shown), shows("Eat & Drink"));
        assertTrue(AppRunner.screen(AppRunner.shown), shows("Food Hall"));
        assertTrue(AppRunner.screen(AppRunner.shown), shows("Shop"));
    }

    /** The tickets menu lists the server's rows; "Ticket Sales" opens the contact screen. */
    @Test
    public void ticketsMenuOpensTicketSales() throws Exception {
        ActivityController<TDGardenMainActivity> app = open();
        AppRunner.deliver(app, "tdgardenapp://tickets");
        assertTrue(AppRunner.screen(AppRunner.shown), shows("Ticket Transfers"));
        AppRunner.perform(app, "tapText:Ticket Sales;wait:1000");
        assertEquals(R.id.TDGardenSalesFragment, hostAt(app));
        assertTrue(AppRunner.screen(AppRunner.shown), shows("617-555-0100"));
    }

    /** The parking menu's AAA row leads to the member code; 16 digits give the offer code. */
    @Test
    public void parkingMenuLeadsToMemberCodeAndOffer() throws Exception {
        ActivityController<TDGardenMainActivity> app = open();
        AppRunner.deliver(app, "tdgardenapp://parking");
        assertTrue(AppRunner.screen(AppRunner.shown), shows("My Reservations"));
        AppRunner.perform(app, "tapText:AAA Parking;wait:1000");
        assertEquals(R.id.AAALoginFragment, hostAt(app));
        assertEquals("4290001234567890", ((TextView) AppRunner.find("aaa_input", false)).getText().toString());
        AppRunner.perform(app, "type:aaa_input=123456789012345;tap:submit_button");
        assertEquals(R.id.AAALoginFragment, hostAt(app));
        AppRunner.perform(app, "type:aaa_input=1234567890123456;tap:submit_button");
        assertEquals(R.id.AAAOfferCodeFragment, hostAt(app));
        assertEquals("PARKAAA", ((TextView) AppRunner.find("offer_code", false)).getText().toString());
    }

    /** The about menu's policy rows open their pages. */
    @Test
    public void aboutMenuOpensPolicyPages() throws Exception {
        ActivityController<TDGardenMainActivity> app = open();
        AppRunner.deliver(app, "tdgardenapp://venueabout");
        AppRunner.perform(app, "tapText:Alcohol Policy;wait:1000");
        assertEquals(R.id.TDAboutPageFragment, hostAt(app));
        assertTrue(((TextView) AppRunner.find("toolbar_title", false)).getText().toString().equals("Alcohol Policy"));
    }

    /** The arena maps menu lists the map rows; a row opens its point of interest. */
    @Test
    public void arenaMapsMenuOpensAMap() throws Exception {
        ActivityController<TDGardenMainActivity> app = open();
        AppRunner.deliver(app, "tdgardenapp://arenamaps");
        assertTrue(AppRunner.screen(AppRunner.shown), shows("Directions"));
        AppRunner.perform(app, "tapText:North Station Garage;wait:2000");
        assertEquals(R.id.theHubHomeItemDetailFragment, hostAt(app));
    }
}
