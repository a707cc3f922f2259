package com.alnovex.initv2;

import android.content.Context;

/** Holds the application context that the SDK was started with. */
public final class EmkitInstance {

    private static Context context;

    private EmkitInstance() {
    }

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
