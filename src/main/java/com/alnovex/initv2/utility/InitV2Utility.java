package com.alnovex.initv2.utility;

import android.content.Context;

import com.alnovex.initv2.core.EmkitSession;

public class InitV2Utility {

    private static InitV2Utility instance;
    private final EmkitSession session;

    private InitV2Utility(Context context) {
        session = EmkitSession.getInstance(context);
    }

    public static synchronized InitV2Utility getInstance(Context context) {
        if (instance == null) {
            instance = new InitV2Utility(context);
        }
        return instance;
    }

    /** The SDK user id of this device, given by the init call; empty before the first init. */
    public String getEmp2UserId() {
        String id = session.getEmp2UserId();
        return id != null ? id : "";
    }
}
