// Stand-in for the marketing-cloud push SDK (not served by any registry): keeps the push token
// and takes the pushes that the marketing cloud sent (those whose data names it as sender).
package com.salesforce.marketingcloud.messages.push;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class PushMessageManager {

    private static final String TAG = "PushMessageManager";
    private String pushToken;

    public static boolean isMarketingCloudPush(RemoteMessage message) {
        return message != null && "SFMC".equals(message.getData().get("_sid"));
    }

    public void setPushToken(String token) {
        pushToken = token;
    }

    public boolean handleMessage(RemoteMessage message) {
        if (!isMarketingCloudPush(message)) {
            return false;
        }
        Log.i(TAG, "marketing cloud push: " + message.getData());
        return true;
    }
}
