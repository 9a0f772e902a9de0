/*
 * Same flow as the FCM alarm receiver, but it reads the onboarding notification id and replies go
 * to a TopicResponseCallback. An empty DataRequest is sent through the RemoteRequestManager's
 * sender, listener and path only when canSend() permits.
 */
package engine.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import engine.app.rest.request.DataRequest;

import callbacks.TopicResponseCallback;

import remote.RemoteRequestManager;
import remote.RemoteRequestSender;

public class TopicAlarmReceiver extends BroadcastReceiver {
    public static final int DEFAULT_ID = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        System.out.println("response FCM topic TopicAlarmReceiver.onReceive ");
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // Falls back to an empty string when no onboarding id is stored.
        String notiId = pref.getString("key_onboard_noti_id", "");
        DataRequest myPacket = new DataRequest();
        RemoteRequestManager wrapper = new RemoteRequestManager(context, new TopicResponseCallback(this, context), 3);
        wrapper.sender.notiId = notiId;
        // When this check fails, nothing is sent and no callback is involved.
        if (wrapper.canSend()) {
            RemoteRequestSender sender = wrapper.sender;
            String path = wrapper.path;
            sender.send(wrapper.listener, path, myPacket);
        }
    }
}
