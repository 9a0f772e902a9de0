// Stand-in for Firebase Cloud Messaging (no Firebase project or server here): topic requests
// complete as failed, so the callers' completion listeners still run.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forException(new Exception("No messaging server"));
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        return Tasks.forException(new Exception("No messaging server"));
    }
}
