/*
 * Both the reply and the failure are only printed to standard output, and nothing else happens.
 * The response is joined into the text by concatenation, so its toString decides what is shown,
 * and a null response appears as null.
 */
package callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;

import requests.InHouseResponseCallback;

/**
 * Reply to TopicAlarmReceiver's notification request.
 */
public class TopicResponseCallback implements InHouseResponseCallback {
    public final BroadcastReceiver receiver;
    public final Context context;

    public TopicResponseCallback(BroadcastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onSuccess(int code, Object response) {
        System.out.println("response FCM topic notification " + response);
    }

    @Override
    public void onFailure(int code, String message) {
        System.out.println("response FCM topic notification failed " + message);
    }
}
