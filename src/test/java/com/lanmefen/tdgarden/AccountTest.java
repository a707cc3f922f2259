/*
 * Drives the started app through AppRunner's step strings and checks the account flows that begin
 * on the landing screen: going on without an account, password reset, sign-in, sign-up, Facebook
 * login and fingerprint sign-in. Each test starts the app afresh with AppRunner.start and keeps
 * its controller in the field app, which the helpers and the @After sign-out read. The method
 * names' letter prefixes fix the run order from a_ to f_, and signOut after each test leaves the
 * next one starting signed out.
 */
package com.lanmefen.tdgarden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;
import com.alnovex.emkitmanager.EmkitMaster;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import com.lanmefen.tdgarden.utils.extension.ActivityNavigationExtensionKt;
import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.android.controller.ActivityController;

/** The account jobs from the landing screen of the started app. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountTest extends AppTestBase {
    /**
     * Set by each test before any helper runs; signOut reads it only when the SDK reports a
     * signed-in user.
     */
    ActivityController<TDGardenMainActivity> app;

    /** The SDK keeps its session across the tests of this class: a signed-in test signs out as a push would. */
    @After
    public void signOut() throws Exception {
        if (EmkitMaster.getInstance().isUserSignedIn()) {
            // The intent goes to the running main activity as a new intent, and AppRunner.run then
            // gives the sign-out and its redirect 1500 ms to settle.
            app.newIntent(new Intent().putExtra("request_name", "logout_and_redirect"));
            AppRunner.run(1500);
        }
    }

    /**
     * Matches the whole text of a shown TextView with contentEquals, in a showing dialog first and
     * then in the activity; hidden views never match.
     */
    static boolean shows(String text) {
        return AppRunner.find(text, true) != null;
    }

    /**
     * The id of the destination that the host navigation controller currently shows, compared
     * against R.id values in the tests.
     */
    int hostDestination() {
        return ActivityNavigationExtensionKt.getHostNavController(app.get()).getCurrentDestination().getId();
    }

    @Test
    public void a_continueWithoutAccountOpensTheHostWithAnSdkUser() throws Exception {
        app = AppRunner.start();
        AppRunner.perform(app, "tap:continue_without_account_button;wait:1500");
        assertEquals(R.id.TDGardenHostFragment, hostDestination());
        assertNotNull(EmkitMaster.getInstance().getSdkUserId());
        assertFalse(EmkitMaster.getInstance().isUserSignedIn());
    }

    @Test
    public void b_forgotPasswordResetsOnlyAKnownEmail() throws Exception {
        app = AppRunner.start();
        AppRunner.perform(app, "tap:sign_in;tap:forgot_password;type:email_editText=sam.lee@");
        // An address ending in "@" leaves the reset button disabled; the lookup is by id, not by
        // text.
        assertFalse(AppRunner.find("reset_password_button", false).isEnabled());
        AppRunner.perform(app, "type:email_editText=nobody@example.com;tap:reset_password_button");
        // button1 is the id of the alert dialog's positive button, tapped next to close this
        // dialog before the address is typed again.
        assertTrue(shows("We are unable to reset the password for this e-mail."));
        AppRunner.perform(app, "tap:button1;type:email_editText=sam.lee@example.com;tap:reset_password_button");
        assertTrue(shows("If an account exists for this e-mail, we have sent you a link to reset your password."));
        AppRunner.perform(app, "tap:button1");
        assertEquals(R.id.signInFragment, hostDestination());
    }

    @Test
    public void c_signInChecksThePasswordThenTheChooserOpensTheChosenApp() throws Exception {
        app = AppRunner.start();
        AppRunner.perform(app, "tap:sign_in;type:email_editText=jane.doe@example.com;type:password_editText=Garden#2025;tap:sign_in_button");
        assertTrue(shows("User Name and/or Password Not Recognized."));
        // The right password is accepted; finger:known then answers the biometric prompt, which
        // must show or the step throws an AssertionError.
        AppRunner.perform(app, "tap:button1;type:password_editText=Garden#2024;tap:sign_in_button;finger:known");
        assertTrue(shows("Choose your experience"));
        AppRunner.perform(app, "tap:the_hub_option_layout;tap:next_button;wait:1500");
        assertEquals(R.id.TDGardenHostFragment, hostDestination());
        assertEquals(R.id.theHubHomeFragment,
                ActivityNavigationExtensionKt.getChildNavController(app.get()).getCurrentDestination().getId());
    }

    @Test
    public void d_signUpChecksPasswordsAndEmailThenCreatesTheAccount() throws Exception {
        app = AppRunner.start();
        // Two %s slots: the email, then the re-typed password; the first password is fixed, so
        // passing "Secret#124" gives the mismatch and "Secret#123" a match.
        String steps = "tap:sign_up;type:first_name_input=Alex;type:last_name_input=Kim;tap:next;wait:1000;"
                + "type:email_input=%s;type:zip_input=02115;tap:next;tap:button1;wait:1000;"
                + "type:password_input=Secret#123;type:re_password_input=%s;tap:create";
        AppRunner.perform(app, String.format(steps, "jane.doe@example.com", "Secret#124"));
        assertTrue(shows("The passwords do not match."));
        // Only the confirmation is retyped, so the email stays and the next refusal comes from the
        // account check.
        AppRunner.perform(app, "tap:button1;type:re_password_input=Secret#123;tap:create");
        assertTrue(shows("An account with this email address already exists"));
        // The whole sign-up is typed again from tap:sign_up with a new address and matching
        // passwords.
        AppRunner.perform(app, "tap:button1;tap:back_button;" + String.format(steps, "alex.kim@example.com", "Secret#123"));
        assertTrue(shows("Choose your experience"));
        AppRunner.perform(app, "tap:td_option_layout;tap:next_button;wait:1500");
        assertEquals(R.id.TDGardenHostFragment, hostDestination());
        assertTrue(EmkitMaster.getInstance().isUserSignedIn());
    }

    @Test
    public void e_facebooksLoginAnswerSignsInThroughTheAppsCallbackAndItsCancelLeavesTheLanding() throws Exception {
        app = AppRunner.start();
        // facebook:cancel hands the login activity's cancel result back to its caller, so the host
        // stays on the landing fragment.
        AppRunner.perform(app, "tap:facebook_button;facebook:cancel");
        assertEquals(R.id.landingFragment, hostDestination());
        assertFalse(EmkitMaster.getInstance().isUserSignedIn());
        // the stub's user with that Facebook id
        AppRunner.perform(app, "tap:facebook_button;facebook:10158000000000001;wait:1000;link:tdgardenapp://profile");
        assertTrue(shows("Sam"));
        assertTrue(shows("Lee"));
    }

    @Test
    public void f_aKnownFingerKeepsTheCredentialsThenSignsInAndAnUnknownOneIsNotRecognized() throws Exception {
        app = AppRunner.start();
        AppRunner.perform(app, "tap:sign_in;type:email_editText=jane.doe@example.com;type:password_editText=Garden#2024;"
                + "tap:sign_in_button;finger:known;tap:td_option_layout;tap:next_button;wait:1000");
        assertEquals(R.id.TDGardenHostFragment, hostDestination());
        // Called directly so the same controller goes on; the @After call signs out again the
        // session this test ends with.
        signOut();
        // the prompt's own button cancels it: the user stays to sign in with the password
        AppRunner.perform(app, "tap:sign_in;tap:fingerprint_button;tapText:Sign in using password");
        // cancelPrompt resets the shadow prompt, so prompt() is null once the negative button is
        // tapped.
        assertNull(AppRunner.prompt());
        assertEquals(R.id.signInFragment, hostDestination());
        // An unknown finger fails one attempt only; the prompt stays open for the later
        // finger:known.
        AppRunner.perform(app, "tap:fingerprint_button;finger:unknown");
        assertTrue(shows("Fingerprint not recognized"));
        assertEquals(R.id.signInFragment, hostDestination());
        assertFalse(EmkitMaster.getInstance().isUserSignedIn());
        // button1 closes the not-recognized dialog while the prompt still shows, so the known
        // finger can complete the sign-in.
        AppRunner.perform(app, "tap:button1;finger:known;wait:1000;link:tdgardenapp://profile");
        assertTrue(EmkitMaster.getInstance().isUserSignedIn());
        assertEquals("Jane", ((TextView) AppRunner.find("first_line_header_text", false)).getText().toString());
    }
}
