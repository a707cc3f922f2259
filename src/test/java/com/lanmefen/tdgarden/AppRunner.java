package com.lanmefen.tdgarden;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;
import org.robolectric.RuntimeEnvironment;
import com.lanmefen.tdgarden.presentation.TDGardenMainActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import stubserver.StubServer;

/**
 * The app's start (README): plays the host's part only. Starts the stub server, launches TDGardenMainActivity,
 * optionally keeps a stored SDK session (-Dsession=TOKEN), grants the permissions it asks for, reports the splash video's end, optionally delivers -Dlink=URI as intent
 * data, does what a user does (-Dsteps, see {@link #perform}), then prints the shown screen (texts and view ids) and
 * writes target/screenshots/app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
    static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = StubServer.start(0);
        System.setProperty("tdgarden.stub.url", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static Activity shown;
    static ShadowActivity.PermissionsRequest answered;

    /** Lets the main looper and the app's background work run for a while; grants what the app asks for. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            if (shown == null) continue;
            follow();
            ShadowActivity.PermissionsRequest request = shadowOf(shown).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                shown.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
        }
    }

    /** Activities the app started, in order (the app's own are also shown; others, such as the browser, are only kept). */
    public static final java.util.List<Intent> started = new java.util.ArrayList<>();
    static final java.util.Deque<Activity> below = new java.util.ArrayDeque<>();

    /** As the system does: shows an activity the app starts, and the one below again when the shown one finishes. */
    static void follow() {
        Intent next = shadowOf(shown).getNextStartedActivity();
        if (next != null) {
            started.add(next);
            Class<?> type = null;
            try {
                if (next.getComponent() != null) type = Class.forName(next.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                type = null;
            }
            if (type != null && Activity.class.isAssignableFrom(type)) {
                below.push(shown);
                shown = (Activity) Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
            }
        } else if (shown.isFinishing() && !below.isEmpty()) {
            shown = below.pop();
        }
    }

    /** Starts the app, passes the app chooser when it shows (first use), then follows the link. */
    static ActivityController<TDGardenMainActivity> open(String link) throws Exception {
        ActivityController<TDGardenMainActivity> app = start();
        if (find("td_option_layout", false) != null) {
            perform(app, "tap:td_option_layout;tap:next_button;wait:1000");
        }
        perform(app, "link:" + link + ";wait:1500");
        return app;
    }

    /** Starts the app as a user does, and lets the splash end as the device would. */
    public static ActivityController<TDGardenMainActivity> start() throws InterruptedException {
        // the device's key store, installed in every app process (kept with its keys while this process lives)
        if (java.security.Security.getProvider(devicekeystore.AndroidKeyStoreProvider.NAME) == null) {
            java.security.Security.addProvider(new devicekeystore.AndroidKeyStoreProvider());
        }
        String session = System.getProperty("session");
        if (session != null && !session.isEmpty()) {
            // the device kept the SDK's session from an earlier run
            RuntimeEnvironment.getApplication().getSharedPreferences("emkit_sdk", 0).edit()
                    .putString("access_token", session).commit();
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), TDGardenMainActivity.class);
        ActivityController<TDGardenMainActivity> app = Robolectric.buildActivity(TDGardenMainActivity.class, launch).setup();
        shown = app.get();
        below.clear();
        started.clear();
        run(500);
        VideoView video = app.get().findViewById(R.id.splash_video);
        if (video != null && shadowOf(video).getOnCompletionListener() != null) {
            shadowOf(video).getOnCompletionListener().onCompletion(null);
        }
        run(3000);
        // a loaded machine answers the sign-in late: wait on while the splash stays with no dialog over it
        for (int i = 0; i < 40 && app.get().findViewById(R.id.splash_video) != null && (ShadowDialog.getLatestDialog() == null
                || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            run(500);
        }
        return app;
    }

    /** Hands a link to the running app as the system does. */
    public static void deliver(ActivityController<TDGardenMainActivity> app, String link) throws InterruptedException {
        app.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        run(3000);
    }

    /**
     * Does what a user does, steps split by ';': tap:ID (tap:ID@N for the N-th shown view with that id, from 0),
     * tapText:TEXT, type:ID=TEXT, back, wait:MS, link:URI, shot:NAME (prints the screen, writes NAME.png).
     */
    public static void perform(ActivityController<TDGardenMainActivity> app, String steps) throws Exception {
        for (String step : steps.split(";")) {
            step = step.trim();
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("tapText:")) {
                View view = find(arg, true);
                while (view != null && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                if (view == null) throw new AssertionError("no view shows " + arg + "\n" + screen(shown));
                view.performClick();
            } else if (step.startsWith("tap:")) {
                View view = find(arg, false);
                if (view == null) throw new AssertionError("no shown view " + arg + "\n" + screen(shown));
                view.performClick();
            } else if (step.startsWith("type:")) {
                View view = find(arg.substring(0, arg.indexOf('=')), false);
                if (view == null) throw new AssertionError("no shown view " + arg + "\n" + screen(shown));
                ((TextView) view).setText(arg.substring(arg.indexOf('=') + 1));
            } else if (step.equals("back")) {
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) dialog.onBackPressed();
                else shown.onBackPressed();
            } else if (step.startsWith("wait:")) {
                run(Long.parseLong(arg));
                continue;
            } else if (step.startsWith("link:")) {
                deliver(app, arg);
                continue;
            } else if (step.startsWith("finger:")) {
                finger(arg.equals("known"));
            } else if (step.startsWith("shot:")) {
                System.out.println("=== screen " + arg + " ===\n" + screen(shown) + "=== png: " + screenshot(shown, arg) + " ===");
                continue;
            } else if (!step.isEmpty()) {
                throw new IllegalArgumentException("unknown step " + step);
            }
            run(1500);
        }
    }

    /**
     * Puts a finger on the sensor while the biometric prompt that the app opened shows: a known finger ends it with
     * success and the prompt's CryptoObject, as the device does; an unknown one is a failed attempt (the prompt stays).
     */
    static void finger(boolean known) {
        if (org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt() == null) {
            throw new AssertionError("no biometric prompt shows\n" + screen(shown));
        }
        if (!known) {
            org.robolectric.shadows.ShadowBiometricPrompt.failCurrentSessionOnce();
            return;
        }
        // the app's prompt keeps its CryptoObject and the callback that it gave the system in the activity's BiometricViewModel
        Object model = new androidx.lifecycle.ViewModelProvider((androidx.fragment.app.FragmentActivity) shown)
                .get(androidx.biometric.BiometricViewModel.class);
        androidx.biometric.BiometricPrompt.CryptoObject crypto = ReflectionHelpers.callInstanceMethod(model, "getCryptoObject");
        android.hardware.biometrics.BiometricPrompt.AuthenticationCallback callback = ReflectionHelpers.callInstanceMethod(
                ReflectionHelpers.callInstanceMethod(model, "getAuthenticationCallbackProvider"), "getBiometricCallback");
        org.robolectric.shadows.ShadowBiometricPrompt.reset(); // the system's prompt is done
        callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(android.hardware.biometrics.BiometricPrompt.AuthenticationResult.class,
                ReflectionHelpers.ClassParameter.from(android.hardware.biometrics.BiometricPrompt.CryptoObject.class,
                        new android.hardware.biometrics.BiometricPrompt.CryptoObject(crypto.getCipher())),
                ReflectionHelpers.ClassParameter.from(int.class, android.hardware.biometrics.BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
    }

    /** The N-th shown view (ID or ID@N) with that id name, or showing that text; a showing dialog first. */
    public static View find(String key, boolean byText) {
        int nth = 0;
        if (!byText && key.contains("@")) {
            nth = Integer.parseInt(key.substring(key.indexOf('@') + 1));
            key = key.substring(0, key.indexOf('@'));
        }
        java.util.List<View> found = new java.util.ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) collect(dialog.getWindow().getDecorView(), key, byText, found);
        collect(shown.getWindow().getDecorView(), key, byText, found);
        return found.size() > nth ? found.get(nth) : null;
    }

    private static void collect(View view, String key, boolean byText, java.util.List<View> found) {
        if (!view.isShown()) return;
        if (byText ? view instanceof TextView && key.contentEquals(((TextView) view).getText())
                : view.getId() > 0 && key.equals(idName(view))) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), key, byText, found);
        }
    }

    /** The shown views' ids and texts, one line each, in tree order; then those of a dialog on top. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        describe(activity.getWindow().getDecorView(), 0, out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("--- dialog ---\n");
            describe(dialog.getWindow().getDecorView(), 0, out);
        }
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (!view.isShown()) return;
        String id = view.getId() > 0 ? idName(view) : null;
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        if (id != null || (text != null && text.length() > 0)) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
            if (id != null) out.append(" #").append(id);
            if (text != null && text.length() > 0) out.append(" \"").append(text).append('"');
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), depth + 1, out);
        }
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static File screenshot(Activity activity, String name) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File png = new File("target/screenshots/" + name + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    @Test
    public void app() throws Exception {
        if (Boolean.getBoolean("log")) ShadowLog.stream = System.out;
        ActivityController<TDGardenMainActivity> app = start();
        String link = System.getProperty("link");
        if (link != null && !link.isEmpty()) deliver(app, link);
        String steps = System.getProperty("steps");
        if (steps != null && !steps.isEmpty()) perform(app, steps);
        System.out.println("=== screen ===\n" + screen(shown) + "=== png: " + screenshot(shown, "app") + " ===");
    }
}
