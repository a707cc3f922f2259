/*
 * Sends a question to the chatbot endpoint, reports the parsed answer to the notifier, and stores
 * the question and answer in the local chat history database. The question time is taken before
 * posting and the reply time when the response arrives, so the two stored times span the network
 * wait. getInstance returns the shared instance, or null while none exists and no activity is
 * given.
 */
package com.alnovex.chat.utils;

import android.app.Activity;

import com.alnovex.chat.holder.EmkitChatResponse;
import com.alnovex.chat.notifier.EmkitChatResponseNotifier;
import com.alnovex.initv2.core.EmkitApiClient;
import com.google.gson.JsonObject;

/** The venue chatbot at the SDK backend; each answered question is kept in the chat history. */
public class EmkitChatAPIService {

    private static EmkitChatAPIService instance;

    private final EmkitChatDBHelper chatDB;
    private final EmkitApiClient client = EmkitApiClient.getInstance();

    private EmkitChatAPIService(Activity activity) {
        // Uses the application context so the shared database helper does not hold on to the
        // activity passed in.
        chatDB = new EmkitChatDBHelper(activity.getApplicationContext());
    }

    public static synchronized EmkitChatAPIService getInstance(Activity activity) {
        if (instance == null && activity != null) {
            instance = new EmkitChatAPIService(activity);
        }
        return instance;
    }

    public void getChatResponse(final String question, final EmkitChatResponseNotifier notifier) {
        final String questionTime = EmkitChatUtility.getDeviceDateTime();
        JsonObject body = new JsonObject();
        body.addProperty("message", question);
        // No access token is passed to this request.
        client.post("chat/messages", null, body, (code, response) -> {
            if (code >= 200 && code < 300) {
                EmkitChatResponse res = client.gson().fromJson(response, EmkitChatResponse.class);
                // Only answers with a payload are saved. A 2xx response still reports success even
                // without a payload, and res may then be null.
                if (res != null && res.payload != null) {
                    chatDB.insertData(questionTime, question, EmkitChatUtility.getDeviceDateTime(), client.gson().toJson(res.payload));
                }
                notifier.onResponseSuccess(res);
            } else {
                notifier.onResponseFailure();
            }
        });
    }
}
