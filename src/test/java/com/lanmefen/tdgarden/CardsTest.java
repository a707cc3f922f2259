package com.lanmefen.tdgarden;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** CARD-1: my cards, grouped, for the signed-in user; a card opens its details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CardsTest {
    @BeforeClass
    public static void startServer() {
        AppRunner.serve("stored-session-jane");
    }

    @AfterClass
    public static void stopServer() {
        AppRunner.stop();
    }

    @Test
    public void signedInUserSeesHerCardsByGroupAndOpensOne() throws Exception {
        AppRunner.open("emvenueBrukm2aac3://cards");
        String screen = AppRunner.screen(AppRunner.shown);
        assertTrue(screen, screen.contains("Memberships") && screen.contains("Season Membership")
                && screen.contains("Gift cards") && screen.contains("Garden Gift Card"));
        AppRunner.perform(null, "tapText:Garden Gift Card");
        String message = String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(message, message.contains("**** 1190") && message.contains("$25.00"));
    }
}
