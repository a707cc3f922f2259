/*
 * Tests parking passes and the point-of-interest detail through the app's UI, and the
 * table-reservation core through direct calls to it. The static helpers `startAsJane`, `choose`,
 * `hostDestination` and `text` are shared with other test classes, so changing them changes those
 * tests too. `await` turns the cores' callback-style calls into a blocking result by running the
 * main looper until an answer arrives. The booking test depends on the order of its calls: it
 * reads a free slot, books it, checks that it disappeared, and then fails to book it again.
 */
package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lanmefen.tdgarden.network.core.CoreConfig;
import com.lanmefen.tdgarden.network.core.ErrorResponse;
import com.lanmefen.tdgarden.network.core.Response;
import com.lanmefen.tdgarden.network.core.SuccessResponse;
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsAvailableTime;
import com.lanmefen.tdgarden.network.data.sevenrooms.SevenRoomsReservationCreatedData;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import com.lanmefen.tdgarden.utils.extension.ActivityNavigationExtensionKt;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stubserver.StubServer;

/** Parking passes, point-of-interest detail, table reservation. */
public class ParkingTest extends AppTestBase {
    /**
     * Jane's kept session, through the chooser to the venue home; the SDK's session object lives on from an
     * earlier test of the class, so a later start may land on the landing page: she signs in there.
     */
    static ActivityController<TDGardenMainActivity> startAsJane() throws Exception {
        // The `session` system property names the kept session that the start should use. It is
        // set before `AppRunner.start` so that start picks it up.
        System.setProperty("session", "stored-session-jane");
        ActivityController<TDGardenMainActivity> app = AppRunner.start();
        if (hostDestination(app) == R.id.landingFragment) {
            // This is only needed when the kept session did not land on the home screen. The
            // `finger:known` step completes the sign-in's last check.
            AppRunner.perform(app, "tap:sign_in;type:email_editText=jane.doe@example.com;type:password_editText=Garden#2024;tap:sign_in_button;finger:known");
        }
        choose();
        assertEquals(R.id.TDGardenHostFragment, hostDestination(app));
        return app;
    }

    /** Picks the venue app in the chooser when it shows. */
    static void choose() throws Exception {
        // `getLatestDialog` can be null or can return an old dialog that was already dismissed, so
        // only a showing chooser is clicked.
        Dialog chooser = ShadowDialog.getLatestDialog();
        if (chooser != null && chooser.isShowing()) {
            chooser.findViewById(R.id.td_option_layout).performClick();
            chooser.findViewById(R.id.next_button).performClick();
            // Gives the navigation after the chooser time to settle before the caller reads the
            // destination.
            AppRunner.run(2000);
        }
    }

    static int hostDestination(ActivityController<TDGardenMainActivity> app) {
        return ActivityNavigationExtensionKt.getHostNavController(app.get()).getCurrentDestination().getId();
    }

    static String text(String id) {
        return ((TextView) AppRunner.find(id, false)).getText().toString();
    }

    @Test
    public void myParkingListsTheUsersPassesAndShowsOneWithItsQrCode() throws Exception {
        ActivityController<TDGardenMainActivity> app = startAsJane();
        AppRunner.deliver(app, "tdgardenapp://myparking");
        String screen = AppRunner.screen(app.get());
        assertTrue(screen, screen.contains("9000001") && screen.contains("9000003") && screen.contains("Causeway Street Lot"));
        assertFalse(screen, screen.contains("9000004"));
        // Only the year of the shifted date is compared, taken from the first four characters of
        // its ISO form.
        assertTrue(screen, screen.contains(StubServer.shift("2027-01-09").substring(0, 4)));

        AppRunner.perform(app, "tapText:9000001");
        assertEquals(R.id.TDSpotHeroParkingReservationFragment, hostDestination(app));
        assertEquals("North Station Garage", text("name"));
        assertEquals("$35.00", text("price"));
        assertFalse(text("start_date").isEmpty());
        assertNotNull(((ImageView) AppRunner.find("qr_code", false)).getDrawable());

        // signed out (the push's logout request), then without an account: no passes, the code's message
        app.newIntent(new Intent().putExtra("request_name", "logout_and_redirect"));
        AppRunner.perform(app, "wait:2000;tap:continue_without_account_button");
        choose();
        AppRunner.deliver(app, "tdgardenapp://myparking");
        assertEquals(R.id.TDSpotHeroParkingFragment, hostDestination(app));
        // A guest's pass list is empty.
        assertEquals(0, ((RecyclerView) AppRunner.find("content_list", false)).getChildCount());
        List<Response<?>> answers = new ArrayList<>();
        // The core is asked directly for the guest's error message. The read of `answers.get(0)`
        // below assumes the callback ran before `loadReservations` returned.
        CoreConfig.Companion.getSpotHeroCore().loadReservations(answer -> {
            answers.add(answer);
            return Unit.INSTANCE;
        });
        assertEquals("To use this feature you need to be signed into app.", ((ErrorResponse<?>) answers.get(0)).getMessage());
    }

    @Test
    public void poiDetailShowsTheButtonsOfItsPoiAndEachOpensItsScreen() throws Exception {
        ActivityController<TDGardenMainActivity> app = startAsJane();
        AppRunner.deliver(app, "hocapp://poi/NSG");
        assertEquals(R.id.theHubHomeItemDetailFragment, hostDestination(app));
        // The NSG point of interest has a parking button and no food button.
        assertTrue(AppRunner.find("parking_button", false) != null && AppRunner.find("food_button", false) == null);
        AppRunner.perform(app, "tap:parking_button");
        assertEquals(R.id.webViewFragment, hostDestination(app));

        AppRunner.deliver(app, "hocapp://poi/food");
        // The food point of interest is the reverse: no parking button, and a getting-here button
        // instead.
        assertTrue(AppRunner.find("parking_button", false) == null && AppRunner.find("getting_here_button", false) != null);
        AppRunner.perform(app, "tap:food_button");
        assertEquals(R.id.reservationFragment, hostDestination(app));
        // the point of interest is read under the code's hidden (blank) key, so no step of the form is shown
        assertEquals(0, ((RecyclerView) AppRunner.find("reservation_content", false)).getChildCount());
    }

    @SuppressWarnings("unchecked")
    static <T> Response<T> await(java.util.function.Consumer<kotlin.jvm.functions.Function1<Response<T>, Unit>> call) throws Exception {
        List<Response<T>> answers = new ArrayList<>();
        call.accept(answer -> {
            answers.add(answer);
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 200 && answers.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answers.get(0);
    }

    @Test
    public void sevenRoomsBooksAFreeSlotWhichIsThenTaken() throws Exception {
        com.lanmefen.tdgarden.network.core.sevenrooms.SevenRoomsCore tables = CoreConfig.Companion.getSevenRoomsCore();
        Response<List<SevenRoomsAvailableTime>> noParty = await(l -> tables.getAvailableTime("venue-2", "2027-03-05", "18:00", "19:00", 0, null, l));
        // A party size of 0 is rejected with the server's message.
        assertEquals("Invalid party_size", ((ErrorResponse<?>) noParty).getMessage());

        Response<List<SevenRoomsAvailableTime>> free = await(l -> tables.getAvailableTime("venue-2", "2027-03-05", "18:00", "19:00", 16, null, l));
        // Before any booking, 6:00 PM is the first free time for a party of 16.
        assertEquals("6:00 PM", ((SuccessResponse<List<SevenRoomsAvailableTime>>) free).getResponse().get(0).getTime());

        Response<SevenRoomsReservationCreatedData> booked = await(l -> tables.createReservation("venue-2", "2027-03-05", "18:00", 16, "Jane", "Doe", "jane.doe@example.com", "6175550100", null, l));
        // `toString` is the assertion message, so an error response shows its content if the
        // booking fails.
        assertTrue(booked.toString(), booked instanceof SuccessResponse);

        Response<List<SevenRoomsAvailableTime>> after = await(l -> tables.getAvailableTime("venue-2", "2027-03-05", "18:00", "19:00", 16, null, l));
        for (SevenRoomsAvailableTime time : ((SuccessResponse<List<SevenRoomsAvailableTime>>) after).getResponse()) {
            // Once booked, the 6:00 PM slot is gone from the list.
            assertFalse(time.getTime().equals("6:00 PM"));
        }
        Response<SevenRoomsReservationCreatedData> again = await(l -> tables.createReservation("venue-2", "2027-03-05", "18:00", 2, "Sam", "Lee", "sam.lee@example.com", "6175550101", null, l));
        // Booking the taken time again fails even with a smaller party of 2.
        assertEquals("This time is no longer available. Please choose another time.", ((ErrorResponse<?>) again).getMessage());
    }
}
