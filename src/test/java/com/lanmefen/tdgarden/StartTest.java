/*
 * Drives the app from a cold start under Robolectric in two cases. In the first, a stored session
 * is set as a system property, the test clicks through the chooser dialog, and it checks the host
 * navigation destination. In the second, the background-location rationale flag is forced on, and
 * the test checks that the rationale text shows and that the permission is requested only after OK
 * is tapped. The asked helper reads the shown activity's last recorded permission request.
 */
package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import com.lanmefen.tdgarden.utils.extension.ActivityNavigationExtensionKt;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A kept session signs in at start; on first use the app chooser comes, then the host screen. A refused background location gets its rationale. */
public class StartTest extends AppTestBase {
    @Test
    public void storedSessionLeadsThroughTheChooserToTheHost() throws Exception {
        // Set before AppRunner.start so the launch can see it.
        System.setProperty("session", "stored-session-jane");
        ActivityController<TDGardenMainActivity> app = AppRunner.start();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.td_option_layout).performClick();
        chooser.findViewById(R.id.next_button).performClick();
        // Lets the work queued by the chooser's next button run before the destination is read.
        AppRunner.run(2000);
        assertEquals(R.id.TDGardenHostFragment,
                ActivityNavigationExtensionKt.getHostNavController(app.get()).getCurrentDestination().getId());
    }

    @Test
    public void aUserWhoRefusedBackgroundLocationIsToldWhyBeforeItIsAskedAgain() throws Exception {
        // Makes shouldShowRequestPermissionRationale answer true for background location, the case
        // where the app must explain before asking.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_BACKGROUND_LOCATION, true);
        AppRunner.start();
        String screen = AppRunner.screen(AppRunner.shown);
        assertTrue(screen, screen.contains("Background Location") && screen.contains("We are using background location data"));
        assertFalse(asked(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
        AppRunner.perform(null, "tapText:OK;wait:1000");
        assertTrue(asked(Manifest.permission.ACCESS_BACKGROUND_LOCATION));
    }

    static boolean asked(String permission) {
        // Looks only at the last request recorded by the shown activity's shadow, matching the
        // permission inside that request's list.
        return Arrays.asList(Shadows.shadowOf(AppRunner.shown).getLastRequestedPermission().requestedPermissions).contains(permission);
    }
}
