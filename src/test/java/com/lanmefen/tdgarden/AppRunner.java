package com.lanmefen.tdgarden;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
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
    /** The latest toast and when it showed (it stays on screen for its duration). */
    static Toast toast;
    static long toastAt;

    /** Lets the main looper and the app's background work run for a while, the display drawing a frame each 250 ms; grants what the app asks for. */
    public static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                toastAt = SystemClock.uptimeMillis();
            }
            if (shown == null) continue;
            if (t % 250 == 200) frame();
            follow();
            finishPages();
            ShadowActivity.PermissionsRequest request = shadowOf(shown).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                shown.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
        }
    }

    /** The page each WebView was last given, once its load has ended. */
    static final java.util.Map<android.webkit.WebView, Object> loaded = new java.util.WeakHashMap<>();

    /** As the device's WebView does: ends the load of the page that a shown WebView was given, once (its client hears it). */
    static void finishPages() {
        for (View view : views(true)) {
            if (!(view instanceof android.webkit.WebView)) continue;
            android.webkit.WebView web = (android.webkit.WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            Object page = shadowOf(web).getLastLoadDataWithBaseURL() != null ? shadowOf(web).getLastLoadDataWithBaseURL() : url;
            if (page != null && loaded.get(web) != page && shadowOf(web).getWebViewClient() != null) {
                loaded.put(web, page);
                shadowOf(web).getWebViewClient().onPageFinished(web, url != null ? url : "about:blank");
            }
        }
    }

    /** A frame of the display: draws the shown window and a dialog on it, which moves on what scrolls or settles (a drawer, a picker's wheel). */
    static void frame() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (View root : new View[] {shown.getWindow().getDecorView(), dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null}) {
            if (root != null && root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Activities the app started, in order (the app's own are also shown; others, such as the browser, are only kept). */
    public static final java.util.List<Intent> started = new java.util.ArrayList<>();
    static final java.util.Deque<Activity> below = new java.util.ArrayDeque<>();
    static final java.util.Map<Activity, ActivityController<? extends Activity>> controllers = new java.util.HashMap<>();

    /**
     * As the system does: shows an activity the app starts (a singleTask one that runs, or a singleTop one on top, gets
     * the intent instead), and the one below again when the shown one finishes.
     */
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
            Activity running = type == null ? null : running(next, type);
            if (next.getComponent() != null && next.getComponent().getClassName().equals("com.facebook.FacebookActivity")) {
                // Facebook's login (a sign-in service that can't be reached) shows over the caller until facebook: answers it
                facebookLogin = next;
                System.out.println("=== Facebook's login shows: answer it with facebook:<Facebook user id> or facebook:cancel ===");
            } else if (running != null) {
                while (shown != running) {
                    shown.finish();
                    shown = below.pop();
                }
                controllers.get(running).newIntent(next);
            } else if (type != null && Activity.class.isAssignableFrom(type)) {
                below.push(shown);
                ActivityController<? extends Activity> built = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup();
                shown = built.get();
                controllers.put(shown, built);
            }
        } else if (shown.isFinishing() && !below.isEmpty()) {
            shown = below.pop();
        }
    }

    /** The Facebook login that the app started and that no facebook: step has answered yet. */
    static Intent facebookLogin;

    /**
     * Answers the Facebook login that the app started as it answers once the user signs in there: an access token for
     * that Facebook user id and the app's Facebook app id, with the permissions asked for, as that activity's result to
     * its caller; "cancel" hands back the user's cancel.
     */
    static void facebook(String userId) {
        if (facebookLogin == null) throw new AssertionError("no Facebook login shows\n" + screen(shown));
        Object request = facebookLogin.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        Class<?> result = ReflectionHelpers.loadClass(AppRunner.class.getClassLoader(), "com.facebook.login.LoginClient$Result");
        ReflectionHelpers.ClassParameter asked = ReflectionHelpers.ClassParameter.from(request.getClass(), request);
        Object answer;
        if (userId.equals("cancel")) {
            answer = ReflectionHelpers.callStaticMethod(result, "createCancelResult", asked,
                    ReflectionHelpers.ClassParameter.from(String.class, "User canceled log in."));
        } else {
            java.util.Set<String> permissions = ReflectionHelpers.callInstanceMethod(request, "getPermissions");
            answer = ReflectionHelpers.callStaticMethod(result, "createTokenResult", asked, ReflectionHelpers.ClassParameter.from(
                    com.facebook.AccessToken.class, new com.facebook.AccessToken(java.util.UUID.randomUUID().toString(),
                            RuntimeEnvironment.getApplication().getString(R.string.facebook_app_id), userId, permissions,
                            null, null, null, null, null, null)));
        }
        Intent data = new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) answer);
        Intent login = facebookLogin;
        facebookLogin = null;
        shadowOf(shown).receiveResult(login, userId.equals("cancel") ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    /** The running activity that takes the intent by its launch mode (singleTask, or singleTop on top), if any. */
    private static Activity running(Intent next, Class<?> type) {
        int mode;
        try {
            mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode;
        } catch (Exception e) {
            mode = ActivityInfo.LAUNCH_MULTIPLE;
        }
        boolean top = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (shown.getClass() == type && (top || mode >= ActivityInfo.LAUNCH_SINGLE_TASK)) return shown;
        for (Activity activity : below) {
            if (activity.getClass() == type && mode >= ActivityInfo.LAUNCH_SINGLE_TASK) return activity;
        }
        return null;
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
        facebookLogin = null;
        controllers.clear();
        controllers.put(shown, app);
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
     * Does what a user does, steps split by ';': tap:ID (tap:ID@N for the N-th shown view with that id, from 0;
     * nothing happens on a disabled or hidden view), tapText:TEXT (also the biometric prompt's button), tapImage:NAME (the image view showing drawable
     * NAME), type:ID=TEXT, item:ID=N (a finger tap on the N-th item, from 0, of a list, pager or drawn grid), slide:ID,
     * pick:ID=VALUE (a picker's value), hold:ID (a long press), push:KEY=VALUE|KEY=VALUE (a push message's data),
     * tapPush (the latest notification), finger:known|unknown (on the app's biometric prompt), facebook:ID|cancel
     * (answers the Facebook login that the app started), back, wait:MS,
     * link:URI, shot:NAME (prints the screen, writes NAME.png).
     */
    public static void perform(ActivityController<TDGardenMainActivity> app, String steps) throws Exception {
        for (String step : steps.split(";")) {
            step = step.trim();
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            if (step.startsWith("tapText:") && prompt() != null && arg.contentEquals(prompt().getNegativeButtonText())) {
                cancelPrompt();
            } else if (step.startsWith("tapText:")) {
                View view = find(arg, true);
                while (view != null && !view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
                if (view == null) throw new AssertionError("no view shows " + arg + "\n" + screen(shown));
                click(view, step);
            } else if (step.startsWith("tap:")) {
                View view = find(arg, false);
                if (view == null && holds(arg)) System.out.println("=== " + step + ": the view is hidden, nothing happens ===");
                else if (view == null) throw new AssertionError("no shown view " + arg + "\n" + screen(shown));
                else click(view, step);
            } else if (step.startsWith("item:")) {
                tapItem(shownView(arg.substring(0, arg.lastIndexOf('='))), Integer.parseInt(arg.substring(arg.lastIndexOf('=') + 1)));
            } else if (step.startsWith("slide:")) {
                slide(shownView(arg));
            } else if (step.startsWith("pick:")) {
                pick((NumberPicker) shownView(arg.substring(0, arg.indexOf('='))), arg.substring(arg.indexOf('=') + 1));
            } else if (step.startsWith("tapImage:")) {
                View view = image(arg);
                if (view == null) throw new AssertionError("no shown image " + arg + "\n" + screen(shown));
                click(view, step);
            } else if (step.startsWith("hold:")) {
                hold(shownView(arg));
            } else if (step.startsWith("push:")) {
                push(arg);
            } else if (step.equals("tapPush")) {
                tapPush();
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
            } else if (step.startsWith("facebook:")) {
                facebook(arg);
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

    /** The system's biometric prompt that the app opened, while it shows. */
    static android.hardware.biometrics.BiometricPrompt prompt() {
        return org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt();
    }

    /** A tap on the prompt's negative button: the system closes the prompt and calls the app's listener of that button. */
    static void cancelPrompt() {
        Object button = ReflectionHelpers.getField(prompt(), "mNegativeButtonInfo");
        java.util.concurrent.Executor executor = ReflectionHelpers.getField(button, "executor");
        android.content.DialogInterface.OnClickListener listener = ReflectionHelpers.getField(button, "listener");
        org.robolectric.shadows.ShadowBiometricPrompt.reset();
        executor.execute(() -> listener.onClick(null, android.content.DialogInterface.BUTTON_NEGATIVE));
    }

    /** A tap as a finger's: a disabled view takes it and nothing happens. */
    private static void click(View view, String step) {
        if (view.isEnabled()) view.performClick();
        else System.out.println("=== " + step + ": the view is disabled, nothing happens ===");
    }

    /** The first shown image view that shows the drawable NAME (a control with no id or text, known by its picture). */
    static View image(String name) {
        for (View view : views(true)) {
            if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null) {
                int res = view.getResources().getIdentifier(name, "drawable", view.getContext().getPackageName());
                if (res != 0 && pixels(((android.widget.ImageView) view).getDrawable()).sameAs(pixels(view.getContext().getDrawable(res)))) return view;
            }
        }
        return null;
    }

    /** A drawable's picture at its own size. */
    private static Bitmap pixels(android.graphics.drawable.Drawable drawable) {
        android.graphics.drawable.Drawable copy = drawable.getConstantState() == null ? drawable : drawable.getConstantState().newDrawable();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, copy.getIntrinsicWidth()), Math.max(1, copy.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        copy.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
        copy.draw(new Canvas(bmp));
        return bmp;
    }

    /** The shown view (ID or ID@N), or an AssertionError with the screen. */
    private static View shownView(String id) {
        View view = find(id, false);
        if (view == null) throw new AssertionError("no shown view " + id + "\n" + screen(shown));
        return view;
    }

    /** Whether the shown activity or dialog holds a view with that id name (ID or ID@N), shown or not. */
    private static boolean holds(String id) {
        String name = id.contains("@") ? id.substring(0, id.indexOf('@')) : id;
        return views(false).stream().anyMatch(view -> view.getId() > 0 && name.equals(idName(view)));
    }

    /** A finger's touch event at (x, y) of a view, dispatched through the view's window as the screen does. */
    private static void touch(View view, int action, long down, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        MotionEvent event = MotionEvent.obtain(down, Math.max(down, SystemClock.uptimeMillis()), action, at[0] + x, at[1] + y, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger's tap at (x, y) of a view. */
    private static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, x, y);
        touch(view, MotionEvent.ACTION_UP, down, x, y);
    }

    /**
     * A finger tap on the N-th item of a list (brought into view first, as a finger scrolls to it), of a pager (turned
     * to it first), or else of the boxes drawn on the view's background (a month grid's day cells: 0 is the 1st).
     */
    static void tapItem(View list, int n) throws InterruptedException {
        View item = null;
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(n);
            run(300);
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(n);
            if (holder != null) item = holder.itemView;
        } else if (list instanceof AdapterView) {
            ((AdapterView<?>) list).setSelection(n);
            run(300);
            item = ((AdapterView<?>) list).getChildAt(n - ((AdapterView<?>) list).getFirstVisiblePosition());
        } else if (list instanceof ViewPager) {
            ((ViewPager) list).setCurrentItem(n, false);
            run(300);
            for (int i = 0; i < ((ViewPager) list).getChildCount(); i++) {
                if (((ViewPager) list).getChildAt(i).getLeft() == list.getScrollX()) item = ((ViewPager) list).getChildAt(i);
            }
        } else {
            java.util.List<Rect> cells = cells(list);
            if (n >= cells.size()) throw new AssertionError("no item " + n + " in " + idName(list) + ": " + cells.size() + " drawn");
            tap(list, cells.get(n).exactCenterX(), cells.get(n).exactCenterY());
            return;
        }
        if (item == null) throw new AssertionError("no item " + n + " in " + idName(list) + "\n" + screen(shown));
        item.requestRectangleOnScreen(new Rect(0, 0, item.getWidth(), item.getHeight()), true);
        run(300);
        tap(item, item.getWidth() / 2f, item.getHeight() / 2f);
    }

    /**
     * The boxes drawn on a view's background, in reading order: runs of pixels that differ from the background (the
     * colour most seen down its left edge) between rows and columns of background; boxes as wide as half the view or
     * wider (a header) are left out.
     */
    static java.util.List<Rect> cells(View view) {
        int w = view.getWidth(), h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bmp));
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        java.util.Map<Integer, Integer> seen = new java.util.HashMap<>();
        for (int y = 0; y < h; y++) if (px[y * w] >>> 24 != 0) seen.merge(px[y * w], 1, Integer::sum);
        int background = seen.isEmpty() ? 0 : java.util.Collections.max(seen.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
        java.util.List<Rect> cells = new java.util.ArrayList<>();
        for (int y = 0, top = -1; y <= h; y++) {
            boolean blank = true;
            for (int x = 0; y < h && x < w && blank; x++) blank = px[y * w + x] == background || px[y * w + x] >>> 24 == 0;
            if (!blank && top < 0) top = y;
            if (!blank || top < 0) continue;
            for (int x = 0, left = -1; x <= w; x++) {
                boolean gap = true;
                for (int r = top; x < w && r < y && gap; r++) gap = px[r * w + x] == background || px[r * w + x] >>> 24 == 0;
                if (!gap && left < 0) left = x;
                if (gap && left >= 0) {
                    if (x - left < w / 2) cells.add(new Rect(left, top, x, y));
                    left = -1;
                }
            }
            top = -1;
        }
        return cells;
    }

    /** A finger's long press at the centre of a view. */
    static void hold(View view) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, view.getWidth() / 2f, view.getHeight() / 2f);
        run(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
        touch(view, MotionEvent.ACTION_UP, down, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** A finger's slide across a slide-to-act control, from the knob at its left end to its right end. */
    static void slide(View view) throws InterruptedException {
        float y = view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, down, y, y);
        for (int i = 1; i <= 10; i++) {
            run(20);
            touch(view, MotionEvent.ACTION_MOVE, down, y + (view.getWidth() - y) * i / 10f, y);
        }
        touch(view, MotionEvent.ACTION_UP, down, view.getWidth(), y);
    }

    /** Picks a picker's value (its shown text) as a finger does: taps below or above the middle, one step at a time. */
    static void pick(NumberPicker picker, String value) throws InterruptedException {
        String[] shownValues = picker.getDisplayedValues();
        int target = shownValues == null ? Integer.parseInt(value) : picker.getMinValue() + java.util.Arrays.asList(shownValues).indexOf(value);
        if (target < picker.getMinValue() || target > picker.getMaxValue()) throw new AssertionError("picker " + idName(picker) + " has no " + value);
        for (int i = picker.getMinValue(); i <= picker.getMaxValue() && picker.getValue() != target; i++) {
            tap(picker, picker.getWidth() / 2f, picker.getHeight() * (picker.getValue() < target ? 5 : 1) / 6f);
            run(1000);
        }
    }

    /** A push message arriving: its data handed to the app's messaging service (from the manifest), as the device does. */
    static void push(String data) throws Exception {
        Bundle values = new Bundle();
        for (String pair : data.split("\\|")) values.putString(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        Context app = RuntimeEnvironment.getApplication();
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        ServiceController<? extends android.app.Service> service = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class)).create();
        int before = notifications().getActiveNotifications().length;
        ((FirebaseMessagingService) service.get()).onMessageReceived(new RemoteMessage(values));
        service.destroy();
        StatusBarNotification posted = notifications().getActiveNotifications().length > before ? latestNotification() : null;
        System.out.println("=== push: " + (posted == null ? "no notification posted" : "notification posted \""
                + posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                + posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) + "\"") + " ===");
    }

    private static StatusBarNotification latestNotification() {
        StatusBarNotification latest = null;
        for (StatusBarNotification posted : notifications().getActiveNotifications()) {
            if (latest == null || posted.getPostTime() >= latest.getPostTime()) latest = posted;
        }
        return latest;
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A tap on the latest posted notification: sends its content intent (and takes it away if it cancels itself). */
    static void tapPush() {
        StatusBarNotification latest = latestNotification();
        if (latest == null) throw new AssertionError("no notification is posted");
        try {
            latest.getNotification().contentIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        if ((latest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) notifications().cancel(latest.getTag(), latest.getId());
    }

    /** The N-th shown view (ID or ID@N) with that id name, or showing that text; a showing dialog first. */
    public static View find(String key, boolean byText) {
        int nth = 0;
        if (!byText && key.contains("@")) {
            nth = Integer.parseInt(key.substring(key.indexOf('@') + 1));
            key = key.substring(0, key.indexOf('@'));
        }
        java.util.List<View> found = new java.util.ArrayList<>();
        for (View view : views(true)) {
            if (byText ? view instanceof TextView && key.contentEquals(((TextView) view).getText())
                    : view.getId() > 0 && key.equals(idName(view))) found.add(view);
        }
        return found.size() > nth ? found.get(nth) : null;
    }

    /** The views of a showing dialog, then of the shown activity, in tree order; with shownOnly, hidden ones are left out. */
    static java.util.List<View> views(boolean shownOnly) {
        java.util.List<View> out = new java.util.ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) walk(dialog.getWindow().getDecorView(), shownOnly, out);
        walk(shown.getWindow().getDecorView(), shownOnly, out);
        return out;
    }

    private static void walk(View view, boolean shownOnly, java.util.List<View> out) {
        if (shownOnly && !view.isShown()) return;
        out.add(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) walk(((ViewGroup) view).getChildAt(i), shownOnly, out);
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
        if (prompt() != null) {
            out.append("--- biometric prompt ---\n  \"").append(prompt().getTitle()).append("\"\n  Button \"")
                    .append(prompt().getNegativeButtonText()).append("\"\n");
        }
        if (toast != null && toast == ShadowToast.getLatestToast()
                && SystemClock.uptimeMillis() - toastAt < (toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000)) {
            out.append("--- toast ---\n").append(ShadowToast.getTextOfLatestToast()).append('\n');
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
