package com.alnovex.emvenue.utils;

import android.content.Context;

import com.alnovex.initv2.utility.InitV2Utility;

/** Ids stored by the SDK for the signed-in app user. */
public class StoreDetails {

    /** The app user's id at the SDK backend, null when signed out. */
    public static String getAppUserId(Context context) {
        return InitV2Utility.getInstance(context).getEmp2UserId();
    }
}
