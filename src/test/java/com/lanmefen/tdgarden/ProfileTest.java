package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;
import com.alnovex.emkitmanager.EmkitMaster;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import com.lanmefen.tdgarden.utils.extension.ActivityNavigationExtensionKt;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Jane's profile, my info, settings, notifications, about and sign out. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfileTest extends SignedInTestBase {
    /**
     * Reassigned by every `open` and by `z_`. It always points at the latest started activity.
     */
    ActivityController<TDGardenMainActivity> app;

    /** Starts the app with Jane's kept session (the SDK keeps it across this class's tests) and opens the link. */
    void open(String link) throws Exception {
        app = AppRunner.start();
        // Taps through the venue chooser and waits before following the link, so the link lands on
        // a settled home screen.
        AppRunner.perform(app, "tap:td_option_layout;tap:next_button;wait:1000;link:" + link);
    }

    static boolean shows(String text) {
        return AppRunner.find(text, true) != null;
    }

    static String text(String id) {
        return ((TextView) AppRunner.find(id, false)).getText().toString();
    }

    @Test
    public void a_profileShowsTheNameAndTheMenu() throws Exception {
        open("tdgardenapp://profile");
        assertEquals("Jane", text("first_line_header_text"));
        assertEquals("Doe", text("second_line_header_text"));
        assertTrue(shows("My Info"));
        AppRunner.perform(app, "tapText:Settings");
        assertEquals(R.id.settingHostFragment,
                ActivityNavigationExtensionKt.getHostNavController(app.get()).getCurrentDestination().getId());
    }

    @Test
    public void b_myInfoChecksThePostalCodeThenSavesAndReadsBack() throws Exception {
        open("tdgardenapp://myinfo");
        assertEquals("100 Legends Way", text("address"));
        // A four-digit postal code is rejected with a message.
        AppRunner.perform(app, "type:zip=2114;tap:save_btn");
        assertTrue(shows("Please enter correct postal code."));
        // `button1` dismisses the message, and the five-digit code then saves along with the new
        // name and phone.
        AppRunner.perform(app, "tap:button1;type:zip=02114;type:first_name=Janet;type:phone=6175550199;tap:save_btn");
        // Following the link again reloads the form, so the asserts read the saved values rather
        // than what was typed. The phone comes back grouped with dashes.
        AppRunner.perform(app, "link:tdgardenapp://myinfo");
        assertEquals("Janet", text("first_name"));
        assertEquals("617-555-0199", text("phone"));
    }

    @Test
    public void c_notificationChoicesAreSavedAndReadBack() throws Exception {
        open("tdgardenapp://settings");
        AppRunner.perform(app, "tapText:NOTIFICATIONS;wait:1000");
        assertTrue(shows("Parking and transit"));
        // Switch 3 starts off, and the test turns it on.
        assertFalse(((CompoundButton) AppRunner.find("settings_switch@3", false)).isChecked());
        AppRunner.perform(app, "tap:settings_switch@3;wait:500");
        // Save shows on the screen after a change: it ends within the list's bottom, no scroll needed
        android.view.View save = AppRunner.find("save", false), list = AppRunner.find("notification_list", false);
        // Each array receives the view's x and y position on screen, and index 1 is the top edge.
        int[] at = new int[2], listAt = new int[2];
        save.getLocationOnScreen(at);
        list.getLocationOnScreen(listAt);
        // Save's bottom edge must not fall below the list's bottom edge.
        assertTrue(at[1] + save.getHeight() <= listAt[1] + list.getHeight());
        // Saving, leaving and reopening shows switch 3 stored on while switch 0 stays on, so
        // saving one change kept the other choices.
        AppRunner.perform(app, "tap:save;back;link:tdgardenapp://settings;tapText:NOTIFICATIONS;wait:1000");
        assertTrue(((CompoundButton) AppRunner.find("settings_switch@3", false)).isChecked());
        assertTrue(((CompoundButton) AppRunner.find("settings_switch@0", false)).isChecked());
    }

    @Test
    public void d_aboutShowsTheSdkUserIdAndCopiesIt() throws Exception {
        open("tdgardenapp://settings");
        AppRunner.perform(app, "tapText:ABOUT");
        String id = EmkitMaster.getInstance().getSdkUserId();
        assertNotNull(id);
        assertEquals(id, text("emkit_about_id"));
        // The about screen joins the app version and the SDK version into one line.
        assertEquals("App version 1.0, SDK version 2.4.0", text("emkit_about_version"));
        // A long press on the id copies it, and the clipboard's first item must hold the same id.
        AppRunner.perform(app, "hold:emkit_about_id");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void y_settingsSignOutLeadsToTheLanding() throws Exception {
        open("tdgardenapp://settings");
        // `button1` confirms the sign-out dialog.
        AppRunner.perform(app, "tap:action_button;tap:button1;wait:1000");
        assertEquals(R.id.landingFragment,
                ActivityNavigationExtensionKt.getHostNavController(app.get()).getCurrentDestination().getId());
        // The SDK itself also reports the user signed out, not only the navigation.
        assertFalse(EmkitMaster.getInstance().isUserSignedIn());
    }

    @Test
    public void z_logoutAndRedirectMessageSignsOutToTheLanding() throws Exception {
        app = AppRunner.start();
        // After `y_` has signed out, the start lands on the landing screen. So this test signs in
        // with another account, and then passes the chooser.
        AppRunner.perform(app, "tap:sign_in;type:email_editText=sam.lee@example.com;type:password_editText=Causeway!9;"
                + "tap:sign_in_button;finger:known;tap:td_option_layout;tap:next_button;wait:1000");
        assertTrue(EmkitMaster.getInstance().isUserSignedIn());
        // The `logout_and_redirect` extra on a new intent signs out, and `run(1500)` lets the
        // redirect complete before the checks.
        app.newIntent(new Intent().putExtra("request_name", "logout_and_redirect"));
        AppRunner.run(1500);
        assertEquals(R.id.landingFragment,
                ActivityNavigationExtensionKt.getHostNavController(app.get()).getCurrentDestination().getId());
        assertFalse(EmkitMaster.getInstance().isUserSignedIn());
    }
}
