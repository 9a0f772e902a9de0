/*
 * On a broadcast, reads the stored FCM notification id from default preferences and builds an
 * empty DataRequest. It creates a RemoteRequestManager with an FcmResponseCallback and the value
 * 3, and puts the id on the manager's sender. The request then goes out through that sender, with
 * the manager's listener and path, only when canSend() allows it.
 */
package engine.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import engine.app.rest.request.DataRequest;

import callbacks.FcmResponseCallback;

import remote.RemoteRequestManager;
import remote.RemoteRequestSender;

public class FirebaseAlarmReceiver extends BroadcastReceiver {
    public static final int DEFAULT_ID = 0;

    @Override
    public final void onReceive(Context context, Intent intent) {
        System.out.println("152 get FirebaseAlarmReceiver.onReceive ");
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // Empty string when no id has been stored, and that empty id is still set on the sender.
        String notiId = pref.getString("key_fcm_noti_id", "");
        DataRequest myPacket = new DataRequest();
        RemoteRequestManager wrapper = new RemoteRequestManager(context, new FcmResponseCallback(this, context), 3);
        wrapper.sender.notiId = notiId;
        // When canSend() is false the broadcast ends without sending any request.
        if (wrapper.canSend()) {
            RemoteRequestSender sender = wrapper.sender;
            String path = wrapper.path;
            sender.send(wrapper.listener, path, myPacket);
        }
    }
}
