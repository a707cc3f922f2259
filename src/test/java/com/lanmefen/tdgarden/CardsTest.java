/*
 * Opens the cards link as a signed-in user, checks that both groups and their cards are listed,
 * then taps the gift card and checks the masked number and balance in its details.
 */
package com.lanmefen.tdgarden;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** CARD-1: my cards, grouped, for the signed-in user; a card opens its details. */
public class CardsTest extends SignedInTestBase {
    @Test
    public void signedInUserSeesHerCardsByGroupAndOpensOne() throws Exception {
        AppRunner.open("emvenueBrukm2aac3://cards");
        String screen = AppRunner.screen(AppRunner.shown);
        assertTrue(screen, screen.contains("Memberships") && screen.contains("Season Membership")
                && screen.contains("Gift cards") && screen.contains("Garden Gift Card"));
        AppRunner.perform(null, "tapText:Garden Gift Card");
        // The details are read from the most recently shown alert dialog; String.valueOf turns a
        // missing message into "null", so the assertion fails with readable text.
        String message = String.valueOf(org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertTrue(message, message.contains("**** 1190") && message.contains("$25.00"));
    }
}
