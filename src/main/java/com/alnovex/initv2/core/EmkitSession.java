/*
 * Keeps the SDK's state in one private preferences file behind a single process-wide instance, so
 * every caller reads and writes the same SharedPreferences. signIn writes the token and profile
 * together, signOut removes both, and setAccessToken replaces only the token. Init values are
 * stored under keys with the "init_" prefix so that getInitValues can pick them out of the whole
 * file. Writes use apply, so reads in this process see them at once while the disk write happens
 * later.
 */
package com.alnovex.initv2.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's stored state: the device's SDK user id, the init values, the signed-in session and
 * the init config, kept in the SDK's preferences so that they outlive the process.
 */
public final class EmkitSession {

    private static final String PREFS = "emkit_sdk";
    private static final String EMP2_USER_ID = "emp2_user_id";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String PROFILE = "user_profile";
    private static final String APPEARANCE = "appearance_config";
    private static final String TM_MEMBER_INFO = "tm_member_info";
    private static final String INIT_PREFIX = "init_";

    private static EmkitSession instance;
    private final SharedPreferences prefs;

    private EmkitSession(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The first call's context builds the instance, and later contexts are ignored.
     */
    public static synchronized EmkitSession getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived instance from holding an activity; the
            // given context is used only when getApplicationContext returns null.
            instance = new EmkitSession(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public String getEmp2UserId() {
        return prefs.getString(EMP2_USER_ID, null);
    }

    public void setEmp2UserId(String id) {
        prefs.edit().putString(EMP2_USER_ID, id).apply();
    }

    public String getAccessToken() {
        return prefs.getString(ACCESS_TOKEN, null);
    }

    public String getProfileJson() {
        return prefs.getString(PROFILE, null);
    }

    public void signIn(String accessToken, String profileJson) {
        prefs.edit().putString(ACCESS_TOKEN, accessToken).putString(PROFILE, profileJson).apply();
    }

    public void setAccessToken(String accessToken) {
        prefs.edit().putString(ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * Only the session is cleared: the SDK user id, appearance config, member info and init values
     * stay.
     */
    public void signOut() {
        prefs.edit().remove(ACCESS_TOKEN).remove(PROFILE).apply();
    }

    public String getAppearanceJson() {
        return prefs.getString(APPEARANCE, null);
    }

    public void setAppearanceJson(String json) {
        prefs.edit().putString(APPEARANCE, json).apply();
    }

    public String getTMMemberInfo() {
        return prefs.getString(TM_MEMBER_INFO, null);
    }

    /** Init values (device token, notification icon, anonymous flag), merged over earlier ones. */
    public void putInitValues(Map<String, ?> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            Object value = entry.getValue();
            // A null value deletes the stored key, and keys not in the map are left as they are.
            // For example, {a:"1", b:null} stores init_a="1", removes init_b and keeps every other
            // init key.
            if (value == null) {
                editor.remove(INIT_PREFIX + entry.getKey());
            } else {
                // Values are stored as text, so a Boolean true comes back from getInitValues as
                // "true".
                editor.putString(INIT_PREFIX + entry.getKey(), String.valueOf(value));
            }
        }
        editor.apply();
    }

    public Map<String, String> getInitValues() {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith(INIT_PREFIX)) {
                // Strips the prefix, so "init_a" is returned as "a"; the map is new on each call
                // and empty when nothing is stored.
                values.put(entry.getKey().substring(INIT_PREFIX.length()), String.valueOf(entry.getValue()));
            }
        }
        return values;
    }
}
