/*
 * Static wrappers over android.util.Log at the debug, info and error levels.
 */
package com.lanmefen.utils.logs;

import android.util.Log;

/** Log lines of the app and the SDK, written through android.util.Log. */
public final class Logger {

    /**
     * Used only by the one-argument d.
     */
    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void d(String message) {
        // String.valueOf writes a null message as the text "null".
        Log.d(TAG, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
