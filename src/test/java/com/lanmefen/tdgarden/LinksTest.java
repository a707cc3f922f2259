/*
 * Drives the app under Robolectric with incoming links and push messages and checks where each one
 * lands: the host navigation destination, the SDK's child navigation destination, or an activity
 * the app starts. `resolve` asks `EmkitMaster` for its own verdict on a link, so a test can
 * compare that verdict with what the app then shows. Both tests start from
 * `ParkingTest.startAsJane`, so each begins on the venue home with a signed-in session. The first
 * test depends on its order: the logout push has to come before "continue without account" so that
 * the pay link then meets the sign-in gate.
 */
package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentNavigator;
import com.alnovex.emkitmanager.EmkitMaster;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import com.lanmefen.tdgarden.utils.extension.ActivityNavigationExtensionKt;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Incoming links and push messages, SDK screens by deep link. */
public class LinksTest extends AppTestBase {
    /** What EmkitMaster answers for a link: the screen's class name, or the failure code. */
    static String resolve(Context context, String link) {
        // The verdict is collected in a list because the anonymous notifier can only capture an
        // effectively final local variable.
        List<String> answer = new ArrayList<>();
        EmkitMaster.getInstance(context).handleDeepLink(link, new EmkitDeeplinkNotifier() {
            @Override
            public void onSuccess(String deepLink, Fragment emkitFragment) {
                // On success the answer is the fully qualified class name of the SDK fragment, for
                // example the card list fragment's name in the second test.
                answer.add(emkitFragment.getClass().getName());
            }

            @Override
            public void onFailure(EmkitErrorCode errorCode) {
                // On failure the answer is the enum constant's name, such as "INVALID_DEEPLINK" or
                // "LOYALTY_USER_NOT_SIGNEDIN".
                answer.add(errorCode.name());
            }
        });
        // This assumes `handleDeepLink` called back before returning. If neither callback has
        // fired, `get(0)` throws `IndexOutOfBoundsException` and the test fails here.
        return answer.get(0);
    }

    @Test
    public void linksAndPushTapsOpenTheirScreensLogoutRedirectsAndSignInGates() throws Exception {
        ActivityController<TDGardenMainActivity> app = ParkingTest.startAsJane();
        AppRunner.deliver(app, "https://example.com/page");
        // A plain https link goes to the app's web view screen rather than to the SDK.
        assertEquals(R.id.webViewFragment, ParkingTest.hostDestination(app));

        // a push with a link posts its notification, whose tap opens the link; a marketing-cloud push goes to its SDK
        AppRunner.perform(app, "push:link=hocapp://poi/NSG|title=Parking tonight|message=North Station Garage is open;"
                + "push:_sid=SFMC|title=Offer;tapPush;wait:1500");
        // The tap opened the linked push's `poi/NSG` target, which is the point-of-interest detail
        // screen.
        assertEquals(R.id.theHubHomeItemDetailFragment, ParkingTest.hostDestination(app));
        NotificationManager notifications = (NotificationManager) app.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // A count of zero shows that no notification is still posted after the tap, from either of
        // the two pushes.
        assertEquals(0, notifications.getActiveNotifications().length);

        AppRunner.perform(app, "push:request_name=logout_and_redirect;tapPush;wait:1500");
        // The logout request sends the host back to the landing screen.
        assertEquals(R.id.landingFragment, ParkingTest.hostDestination(app));

        // without an account the pay button's link meets the sign-in gate
        AppRunner.perform(app, "tap:continue_without_account_button");
        // Continuing without an account can bring up the venue chooser again, and `choose`
        // dismisses it if it shows.
        ParkingTest.choose();
        // The SDK refuses the pay link for a guest. Tapping the pay button, which uses that link,
        // then leaves the host on the landing screen.
        assertEquals("LOYALTY_USER_NOT_SIGNEDIN", resolve(app.get(), "emvenueBrukm2aac3://vzpay?view=sdk&launch=PAY"));
        AppRunner.perform(app, "tap:pay_button");
        assertEquals(R.id.landingFragment, ParkingTest.hostDestination(app));
    }

    @Test
    public void sdkLinkOpensItsScreenUnderEmkitFragmentAndUnknownLinksFail() throws Exception {
        ActivityController<TDGardenMainActivity> app = ParkingTest.startAsJane();
        AppRunner.deliver(app, "emvenueBrukm2aac3://cards?view=sdk");
        // SDK screens sit in the child graph nested inside the host, so their destinations are
        // read from this controller and not from the host.
        NavController child = ActivityNavigationExtensionKt.getChildNavController(app.get());
        assertEquals(R.id.emkit_fragment, child.getCurrentDestination().getId());
        assertEquals("com.alnovex.cardsmanager.CardListFragment",
                ((FragmentNavigator.Destination) child.getCurrentDestination()).getClassName());
        // The link's query parameters reach the SDK screen as its arguments, so `view=sdk` arrives
        // as "view".
        assertEquals("sdk", child.getCurrentBackStackEntry().getArguments().getString("view"));
        // the pay screen runs in the wallet's own activity, with the link's values
        AppRunner.deliver(app, "emvenueBrukm2aac3://vzpay?view=sdk&launch=PAY");
        // `AppRunner.started` records started intents in order, and the last entry is the one this
        // delivery produced.
        Intent wallet = AppRunner.started.get(AppRunner.started.size() - 1);
        assertEquals("com.alnovex.venuewallet.fragments.EcommercePayAndManageFragment", wallet.getStringExtra("screen"));
        assertEquals("PAY", wallet.getBundleExtra("args").getString("launch"));

        assertEquals("INVALID_DEEPLINK", resolve(app.get(), "emvenueBrukm2aac3://nosuchscreen"));
        AppRunner.deliver(app, "emvenueBrukm2aac3://nosuchscreen");
        // An unknown link leaves the child graph where it was, on the SDK fragment that the
        // earlier card link opened.
        assertEquals(R.id.emkit_fragment, child.getCurrentDestination().getId());

        // a ticketing link opens the account manager, whose screens live in the SDK's tickets activity
        app.newIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://www.ticketmaster.com/team/TD_GARDEN")));
        // `peekNextStartedActivity` reads the next started intent without removing it from the
        // shadow's queue.
        Intent started = shadowOf(app.get()).peekNextStartedActivity();
        assertEquals("com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpTicketsActivity", started.getComponent().getClassName());
        assertEquals("TD_GARDEN", started.getStringExtra("teamId"));
    }
}
