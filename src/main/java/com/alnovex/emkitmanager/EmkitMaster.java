/*
 * Entry point that sends the SDK's backend requests through the shared EmkitApiClient and keeps
 * device and user state in EmkitSession. init stores the SDK user id, which push-category calls
 * and updateInitValues use. Sign-in stores the token that isUserSignedIn, user-info calls and
 * signed-in deep links need, and runs init when no id exists yet. handleDeepLink maps a link's
 * host to a screen class. It then starts an activity, opens the wallet, or builds a fragment,
 * passing the link's query values as arguments.
 */
package com.alnovex.emkitmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.alnovex.emkitmanager.emkit.holder.EmkitSearchNotifier;
import com.alnovex.emkitmanager.holder.EmkitFacebookObject;
import com.alnovex.emkitmanager.holder.SearchResults;
import com.alnovex.emvenue.holder.MenuListNotifier;
import com.alnovex.emvenue.model.EmVenueMenuResponse;
import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.EmkitInstance;
import com.alnovex.initv2.core.EmkitApiClient;
import com.alnovex.initv2.core.EmkitSession;
import com.alnovex.initv2.core.SignOutListener;
import com.alnovex.initv2.holder.EmkitDeeplinkNotifier;
import com.alnovex.initv2.holder.EmkitInitNotifier;
import com.alnovex.initv2.holder.EmkitUpdateUserNotifier;
import com.alnovex.initv2.holder.NotificationCatNotifier;
import com.alnovex.initv2.holder.NotificationCategoriesNotifier;
import com.alnovex.initv2.holder.UserDetailsNotifier;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.model.EmkitErrorCode;
import com.alnovex.initv2.model.NotificationCategory;
import com.alnovex.initv2.model.NotificationCategoryObject;
import com.alnovex.mapsmanager.holder.Maps;
import com.alnovex.mapsmanager.model.GetPoiListForLocationNotifier;
import com.alnovex.venueidentity.holder.ResetPasswordNotifier;
import com.alnovex.venueidentity.holder.VzLoginNotifier;
import com.alnovex.venueidentity.model.EmvUserData;
import com.alnovex.venueidentity.model.VzUserProfile;
import com.alnovex.venuewallet.VenueWalletManager;
import com.google.gson.JsonArray;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's entry point: init, the user's identity and session, menus, search, push categories,
 * maps and the SDK screens behind deep links. Answers arrive on the main thread.
 */
public class EmkitMaster {

    private static final String SDK_VERSION = "2.4.0";

    /** Deep link host -> SDK screen that shows it. */
    private static final Map<String, String> SCREENS = new HashMap<>();
    /** Hosts whose screen needs a signed-in user. */
    private static final List<String> SIGNED_IN_HOSTS = new ArrayList<>();
    /** Hosts whose wallet screen finishes its activity when done: it runs in the wallet's own activity. */
    private static final List<String> WALLET_HOSTS = java.util.Arrays.asList("vzpay", "giftcards");

    static {
        // Four hosts share one ticket activity; handleDeepLink tells them apart by the buyFrom and
        // transfers arguments it adds.
        SCREENS.put("vzpay", "com.alnovex.venuewallet.fragments.EcommercePayAndManageFragment");
        SCREENS.put("accountmanager", "com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpTicketsActivity");
        SCREENS.put("tickets", "com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpTicketsActivity");
        SCREENS.put("parking", "com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpTicketsActivity");
        SCREENS.put("transfers", "com.alnovex.emvenue.tickets.thirdparty.paciolan.EmvenueTpTicketsActivity");
        SCREENS.put("ordering", "com.alnovex.emvenue.mobileordering.activity.OrderingActivity");
        SCREENS.put("chat", "com.alnovex.chat.fragment.EmkitChatFragment");
        SCREENS.put("cards", "com.alnovex.cardsmanager.CardListFragment");
        // handleDeepLink checks these hosts against isUserSignedIn before loading any class.
        SIGNED_IN_HOSTS.add("vzpay");
        SIGNED_IN_HOSTS.add("accountmanager");
        SIGNED_IN_HOSTS.add("transfers");
        SIGNED_IN_HOSTS.add("cards");
        SCREENS.put("pwatickets", "com.alnovex.emvenue.pwa.tickets.activity.EmvenueTicketsActivity");
        SCREENS.put("myevents", "com.alnovex.emvenue.myevents.ui.EmkitEventsFragment");
        SCREENS.put("giftcards", "com.alnovex.venuewallet.fragments.EcommerceSVProductFragment");
        SCREENS.put("wallethistory", "com.alnovex.venuewallet.fragments.EcommerceTransferHistoryFragment");
        SCREENS.put("walletorder", "com.alnovex.venuewallet.fragments.EcommerceTicketConfirmationFragment");
        SIGNED_IN_HOSTS.add("giftcards");
        SIGNED_IN_HOSTS.add("wallethistory");
        SIGNED_IN_HOSTS.add("walletorder");
    }

    /**
     * Created once; later getInstance(Context) calls only update caller.
     */
    private static EmkitMaster instance;

    private final Context context;
    private final EmkitSession session;
    private final EmkitApiClient api = EmkitApiClient.getInstance();
    /** The activity that last asked for the SDK: SDK screens with their own activity start from it. */
    private java.lang.ref.WeakReference<Context> caller;

    private EmkitMaster(Context context) {
        // Keeps the application context so the singleton holds no activity; the given context is
        // used only when it has no application context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EmkitInstance.setContext(this.context);
        session = EmkitSession.getInstance(this.context);
    }

    public static synchronized EmkitMaster getInstance(Context context) {
        if (instance == null) {
            instance = new EmkitMaster(context);
        }
        // Only an Activity replaces caller; passing an application or service context leaves the
        // last activity in place.
        if (context instanceof android.app.Activity) {
            instance.caller = new java.lang.ref.WeakReference<>(context);
        }
        return instance;
    }

    /** The SDK once getInstance(Context) has created it. */
    public static synchronized EmkitMaster getInstance() {
        // Throws instead of returning null, so use before setup fails at the call.
        if (instance == null) {
            throw new IllegalStateException("EmkitMaster.getInstance(Context) must be called first");
        }
        return instance;
    }

    // ---- init ----

    /**
     * Registers this device with the SDK backend (device token, anonymous flag) and loads the
     * init config. The backend keeps the SDK user id of this device across inits.
     */
    public void init(HashMap<String, Object> props, final EmkitInitNotifier notifier) {
        // Merged into the session first so that deviceBody reads the new values.
        session.putInitValues(props);
        JsonObject body = deviceBody();
        api.post("emkit/init", null, body, (code, response) -> {
            // Only status 200 counts as success; any other status, including other 2xx codes,
            // reports failure.
            if (code == 200) {
                JsonObject json = api.gson().fromJson(response, JsonObject.class);
                // The returned id replaces any stored one. The appearance config is saved only
                // when present, so an earlier saved config stays otherwise.
                String emp2UserId = json.get("emp2UserId").getAsString();
                session.setEmp2UserId(emp2UserId);
                if (json.has("appearanceConfig")) {
                    session.setAppearanceJson(json.get("appearanceConfig").toString());
                }
                // The notifier may be null, since registerDevice calls init without one.
                if (notifier != null) {
                    notifier.sdkInitSuccess(emp2UserId);
                }
            } else if (notifier != null) {
                notifier.sdkInitFailure();
            }
        });
    }

    /** Merges new init values and, once the device is registered, sends them to the backend. */
    public void updateInitValues(HashMap<String, ?> values) {
        session.putInitValues(values);
        // Before the first successful init there is no SDK user id, so the values only wait in the
        // session for the next init. The post has no callback, so its result is not reported.
        if (session.getEmp2UserId() != null) {
            api.post("emkit/init", null, deviceBody(), null);
        }
    }

    private JsonObject deviceBody() {
        Map<String, String> values = session.getInitValues();
        JsonObject body = new JsonObject();
        body.addProperty("emp2UserId", session.getEmp2UserId());
        body.addProperty("deviceToken", values.get("deviceToken"));
        // Any value other than "true" (in any case), including a missing one, is sent as false.
        body.addProperty("anonymous_user", Boolean.parseBoolean(values.get("anonymous_user")));
        return body;
    }

    public String getSdkUserId() {
        return session.getEmp2UserId();
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    // ---- identity ----

    public boolean isUserSignedIn() {
        // Only checks for a stored token; unlike autoSignIn, it does not ask the backend.
        return session.getAccessToken() != null;
    }

    public void loginUser(EmvUserData userData, VzLoginNotifier notifier) {
        // Login, register and Facebook sign-in all end in onSignedIn, so each stores the session
        // and notifies in the same way.
        api.post("emkit/identity/login", null, userData, (code, body) -> onSignedIn(code, body, notifier));
    }

    public void registerUser(EmvUserData userData, VzLoginNotifier notifier) {
        api.post("emkit/identity/register", null, userData, (code, body) -> onSignedIn(code, body, notifier));
    }

    public void loginWithFacebook(EmkitFacebookObject facebookObject, VzLoginNotifier notifier) {
        api.post("emkit/identity/facebook", null, facebookObject, (code, body) -> onSignedIn(code, body, notifier));
    }

    /** Without a stored session, or when the backend no longer knows it, no user is signed in. */
    public void autoSignIn(final VzLoginNotifier notifier) {
        String token = session.getAccessToken();
        // No token means there is no session to restore; this is reported as success with a null
        // profile, not as failure.
        if (token == null) {
            notifier.onSuccess(null);
            return;
        }
        api.get("emkit/identity/session", token, (code, body) -> {
            if (code == 200) {
                JsonObject profile = api.gson().fromJson(body, JsonObject.class).getAsJsonObject("profile");
                // Stores the same token again with the fresh profile from the backend.
                session.signIn(token, profile.toString());
                registerDevice();
                notifier.onSuccess(api.gson().fromJson(profile, VzUserProfile.class));
            } else if (code == 401) {
                session.signOut();
                notifier.onSuccess(null);
            } else {
                notifier.onFailure(code, EmkitApiClient.errorMessage(body));
            }
        });
    }

    private void onSignedIn(int code, String body, VzLoginNotifier notifier) {
        // Read before branching so the app-wide listener, if one is set, hears about this sign-in
        // as well as the per-call notifier.
        UserSignInNotifier signInNotifier = EmkitInitMaster.getInstance(context).getUserSignInNotifier();
        if (code == 200) {
            JsonObject json = api.gson().fromJson(body, JsonObject.class);
            JsonObject profile = json.getAsJsonObject("profile");
            // The session is stored before any notifier runs, so isUserSignedIn is already true
            // inside the callbacks.
            session.signIn(json.get("accessToken").getAsString(), profile.toString());
            registerDevice();
            notifier.onSuccess(api.gson().fromJson(profile, VzUserProfile.class));
            if (signInNotifier != null) {
                signInNotifier.signInSuccess();
            }
        } else {
            notifier.onFailure(code, EmkitApiClient.errorMessage(body));
            if (signInNotifier != null) {
                // Every sign-in failure reaches the app-wide listener with the same not-signed-in
                // code, whatever the status.
                signInNotifier.signInFailure(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
            }
        }
    }

    /** A device that a user signs in on gets its SDK user id (push categories, about) if it has none yet. */
    private void registerDevice() {
        // Running init only when there is no id keeps each sign-in from registering the device
        // again.
        if (session.getEmp2UserId() == null) {
            init(new HashMap<>(), null);
        }
    }

    public void resetPassword(String email, ResetPasswordNotifier notifier) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        api.post("emkit/identity/password/reset", null, body, (code, response) -> {
            if (code == 200) {
                notifier.onSuccess();
            } else {
                notifier.onFailure(code, EmkitApiClient.errorMessage(response));
            }
        });
    }

    public void getUserInfo(UserDetailsNotifier notifier) {
        // Sends the stored token, which is null when signed out, and passes the raw body to the
        // notifier.
        api.get("emkit/identity/user", session.getAccessToken(), (code, body) -> {
            if (code == 200) {
                notifier.onUserDetailsSuccess(body);
            } else {
                notifier.onUserDetailsFailure();
            }
        });
    }

    public void updateUserInfo(HashMap<String, String> userInfo, EmkitUpdateUserNotifier notifier) {
        api.put("emkit/identity/user", session.getAccessToken(), userInfo, (code, body) -> {
            if (code == 200) {
                notifier.onUpdateUserSuccess(body);
            } else {
                notifier.onUpdateUserError();
            }
        });
    }

    /** Ends the session at the backend, then forgets it here. */
    public void signOut(SignOutListener listener) {
        String token = session.getAccessToken();
        if (token == null) {
            listener.onSuccess();
            return;
        }
        api.post("emkit/identity/signout", token, new JsonObject(), (code, body) -> {
            // A 401 means the backend no longer holds the session, so it is cleared here as well
            // and reported as success.
            if (code == 200 || code == 401) {
                session.signOut();
                listener.onSuccess();
            } else {
                // For status 0 the body is passed through unchanged; other statuses go through
                // errorMessage.
                listener.onFailure(code == 0 ? body : EmkitApiClient.errorMessage(body));
            }
        });
    }

    // ---- push categories ----

    public void getNotificationCategories(NotificationCategoriesNotifier notifier) {
        // The SDK user id is URL-encoded; before init it is null, and encode sends an empty value.
        api.get("emkit/notifications/categories?emp2UserId=" + encode(session.getEmp2UserId()), null, (code, body) -> {
            if (code == 200) {
                JsonArray categories = api.gson().fromJson(body, JsonObject.class).getAsJsonArray("categories");
                // The TypeToken carries the generic list type, so Gson builds
                // NotificationCategoryObject elements.
                List<NotificationCategoryObject> list = api.gson().fromJson(categories,
                        new TypeToken<List<NotificationCategoryObject>>() { }.getType());
                notifier.onSuccess(list);
            } else {
                notifier.onFailure(EmkitApiClient.errorMessage(body));
            }
        });
    }

    public void setNotificationCategories(List<NotificationCategory> categories, NotificationCatNotifier notifier) {
        JsonObject body = new JsonObject();
        body.addProperty("emp2UserId", session.getEmp2UserId());
        body.add("categories", api.gson().toJsonTree(categories));
        api.put("emkit/notifications/categories", null, body, (code, response) -> {
            if (code == 200) {
                try {
                    // The body is parsed again as an org.json JSONObject; a 200 with a body that
                    // is not JSON becomes a failure carrying the parse message.
                    notifier.onSuccess(new JSONObject(response));
                } catch (JSONException e) {
                    notifier.onFailure(String.valueOf(e.getMessage()));
                }
            } else {
                notifier.onFailure(EmkitApiClient.errorMessage(response));
            }
        });
    }

    // ---- content ----

    public void getMenuListById(String menuId, MenuListNotifier notifier) {
        api.get("emkit/menus/" + encode(menuId), null, (code, body) -> {
            if (code == 200) {
                notifier.onMenuListSuccess(api.gson().fromJson(body, EmVenueMenuResponse.class));
            } else {
                notifier.onMenuListFailure();
            }
        });
    }

    public void getSearchResults(String query, int page, int pageSize, EmkitSearchNotifier notifier) {
        // The query is encoded, and page and size are sent as given; e.g. "hot dogs", 2, 20 gives
        // q=hot+dogs&page=2&size=20.
        String path = "emkit/search?q=" + encode(query) + "&page=" + page + "&size=" + pageSize;
        api.get(path, null, (code, body) -> {
            if (code == 200) {
                notifier.onSearchResultSuccess(api.gson().fromJson(body, SearchResults.class));
            } else {
                notifier.onSearchResultError();
            }
        });
    }

    public void getPoiListForLocation(String locationId, GetPoiListForLocationNotifier notifier) {
        api.get("emkit/locations/" + encode(locationId) + "/maps", null, (code, body) -> {
            if (code == 200) {
                notifier.poiListSuccess(api.gson().fromJson(body, Maps.class));
            } else {
                notifier.poiListFailure();
            }
        });
    }

    // ---- deep links ----

    /**
     * Gives the SDK screen for a deep link (by its host), with the link's query values as its
     * arguments; a screen that is an SDK activity is started from the calling activity instead, with
     * them (no fragment given back). Fails for a link no SDK screen shows, and for a screen that needs
     * a signed-in user while none is.
     */
    public void handleDeepLink(String deepLink, EmkitDeeplinkNotifier notifier) {
        Uri uri = Uri.parse(deepLink);
        // Lower-cased so "Tickets" matches "tickets"; a link without a host gives "", which no
        // screen uses.
        String host = uri.getHost() != null ? uri.getHost().toLowerCase() : "";
        String screen = SCREENS.get(host);
        if (screen == null) {
            notifier.onFailure(EmkitErrorCode.INVALID_DEEPLINK);
            return;
        }
        // Checked before any reflection, so no screen is built or started for a signed-out user.
        if (SIGNED_IN_HOSTS.contains(host) && !isUserSignedIn()) {
            notifier.onFailure(EmkitErrorCode.LOYALTY_USER_NOT_SIGNEDIN);
            return;
        }
        Bundle args = new Bundle();
        // Opaque URIs such as mailto: links have no query, and getQueryParameterNames throws for
        // them, so they are skipped.
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                // Each name is added once; for a repeated name, getQueryParameter gives its first
                // value.
                args.putString(name, uri.getQueryParameter(name));
            }
        }
        // the ticket screens read which purchase they show and for which team, or that transfers come first
        if (host.equals("tickets") || host.equals("parking")) {
            args.putString("buyFrom", host);
        }
        // team_id is also copied under teamId; the original key stays in the arguments too.
        if (uri.getQueryParameter("team_id") != null) {
            args.putString("teamId", uri.getQueryParameter("team_id"));
        }
        if (host.equals("transfers")) {
            args.putBoolean("transfers", true);
        }
        Object shown;
        try {
            Class<?> type = Class.forName(screen);
            // Falls back to the application context when no caller activity is still alive.
            Context from = caller != null && caller.get() != null ? caller.get() : context;
            // screens that look up their own SDK activity's views: that activity is started from the caller
            if (android.app.Activity.class.isAssignableFrom(type)) {
                // NEW_TASK lets the start work from the application context as well. All arguments
                // travel as extras, and success is reported with no fragment.
                from.startActivity(new Intent(from, type).putExtras(args).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                notifier.onSuccess(deepLink, null);
                return;
            }
            if (WALLET_HOSTS.contains(host)) {
                // Wallet screens are handed to the wallet manager as a Fragment class, along with
                // the arguments, and success is again reported with no fragment.
                VenueWalletManager.getInstance(from).openWallet(from, type.asSubclass(Fragment.class), args, null);
                notifier.onSuccess(deepLink, null);
                return;
            }
            // Needs an accessible no-argument constructor; a missing class or constructor lands in
            // the catch as an invalid deep link.
            shown = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            notifier.onFailure(EmkitErrorCode.INVALID_DEEPLINK);
            return;
        }
        Fragment fragment = (Fragment) shown;
        if (host.equals("myevents")) {
            // the calendar takes the signed-in user's own events as its "eventList" argument
            api.get("emkit/identity/events", session.getAccessToken(), (code, body) -> {
                if (code == 200) {
                    args.putSerializable("eventList", new Gson().fromJson(body, com.alnovex.emvenue.myevents.model.EventsList.class));
                }
                fragment.setArguments(args);
                notifier.onSuccess(deepLink, fragment);
            });
            return;
        }
        fragment.setArguments(args);
        notifier.onSuccess(deepLink, fragment);
    }

    private static String encode(String value) {
        try {
            // A null value becomes an empty string instead of an exception; Java always supports
            // UTF-8, so the catch is not expected to run.
            return URLEncoder.encode(value != null ? value : "", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
