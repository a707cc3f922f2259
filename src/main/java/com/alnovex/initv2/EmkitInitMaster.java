package com.alnovex.initv2;

import android.content.Context;

import com.alnovex.initv2.core.EmkitSession;
import com.alnovex.initv2.holder.UserSignInNotifier;
import com.alnovex.initv2.model.EmkitAppearanceConfig;
import com.google.gson.Gson;

/** The init config the SDK screens read, and the hook that tells a screen when a sign-in ends. */
public class EmkitInitMaster {

    private static EmkitInitMaster instance;
    private final EmkitSession session;
    private UserSignInNotifier userSignInNotifier;

    private EmkitInitMaster(Context context) {
        session = EmkitSession.getInstance(context);
    }

    public static synchronized EmkitInitMaster getInstance(Context context) {
        if (instance == null) {
            instance = new EmkitInitMaster(context);
        }
        return instance;
    }

    /** The appearance given by the last init, or null before the first init. */
    public EmkitAppearanceConfig getAppearanceConfig() {
        String json = session.getAppearanceJson();
        return json == null ? null : new Gson().fromJson(json, EmkitAppearanceConfig.class);
    }

    /** The stored ticketing member, as JSON; null when none is stored. */
    public String getTMMemberInfo() {
        return session.getTMMemberInfo();
    }

    public void setUserSignInNotifier(UserSignInNotifier notifier) {
        userSignInNotifier = notifier;
    }

    public UserSignInNotifier getUserSignInNotifier() {
        return userSignInNotifier;
    }
}
