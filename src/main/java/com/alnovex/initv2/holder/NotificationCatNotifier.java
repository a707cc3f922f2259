/*
 * Receives a notification-category answer as a raw JSON object, or an error message.
 */
package com.alnovex.initv2.holder;

import org.json.JSONObject;

public interface NotificationCatNotifier {
    void onSuccess(JSONObject response);

    void onFailure(String message);
}
