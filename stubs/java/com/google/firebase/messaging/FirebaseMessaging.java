// Stand-in for Firebase Messaging (not served by any registry): only the members the app calls.
// The registration token is made on this device, once per process; no Google service is reached.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private final String token = "fcm-" + UUID.randomUUID();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** The device's registration token, as an already finished task. */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
