package com.alnovex.emvenue.utils;

import android.content.Context;
import android.webkit.CookieManager;

/** Cookies of the ticketing web pages, which a new ticket session starts without. */
public class EmvenueTMCookieManager {

    private static EmvenueTMCookieManager instance;

    public static synchronized EmvenueTMCookieManager getInstance(Context context) {
        if (instance == null) {
            instance = new EmvenueTMCookieManager();
        }
        return instance;
    }

    public void clearCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
