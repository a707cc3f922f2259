package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import com.lanmefen.tdgarden.utils.extension.ActivityNavigationExtensionKt;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A kept session signs in at start; on first use the app chooser comes, then the host screen. */
public class StartTest extends AppTestBase {
    @Test
    public void storedSessionLeadsThroughTheChooserToTheHost() throws Exception {
        System.setProperty("session", "stored-session-jane");
        ActivityController<TDGardenMainActivity> app = AppRunner.start();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.td_option_layout).performClick();
        chooser.findViewById(R.id.next_button).performClick();
        AppRunner.run(2000);
        assertEquals(R.id.TDGardenHostFragment,
                ActivityNavigationExtensionKt.getHostNavController(app.get()).getCurrentDestination().getId());
    }
}
