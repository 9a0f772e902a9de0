/*
 * Handles FCM notification data pushed through the data hub. It parses the JSON into a
 * NotificationPayload and, when status is "0", records topic registration and the app version,
 * then may schedule an onboarding notification from the content data. Preferences are reached
 * through the holder's outer AHandlerAdListener.
 */
package engine.app.adshandler;

import android.content.Context;

import com.google.gson.Gson;

import engine.app.server.v2.DataHubHandler;
import appdata.NotificationContent;
import appdata.NotificationPayload;

public final class NotificationHandler implements DataHubHandler.NotificationListener {

    public final AHandlerAdListener.InitStateHolder holder;

    public NotificationHandler(AHandlerAdListener.InitStateHolder holder) {
        this.holder = holder;
    }

    @Override
    public void pushFCMNotification(String notificationData) {
        if (notificationData != null) {
            AHandlerAdListener listener = this.holder.outer;

            NotificationPayload payload = new Gson().fromJson(notificationData, NotificationPayload.class);
            // Any other status, compared ignoring case, leaves every stored value unchanged.
            if (payload.status.equalsIgnoreCase("0")) {

                listener.firstTimeStore.editor.putBoolean("_register_all_topics", true);
                listener.firstTimeStore.editor.commit();
                // Each put is committed on its own, so the topic flag and version stay saved even
                // if the steps below fail.
                listener.firstTimeStore.editor.putString("key_topic_app_ver", listener.appVersion);
                listener.firstTimeStore.editor.commit();

                NotificationContent cnt = payload.content;
                if (cnt != null) {
                    try {
                        final String notiData = cnt.data;

                        // Expected format: id#enabled#delay
                        if (notiData != null && notiData.contains("#")) {
                            // For example, "42#yes#30" stores "42" as the id and calls
                            // showNotification with 30, and "42#no#30" stores nothing. "42#yes"
                            // throws on index 2 before anything is stored, and the catch below
                            // absorbs it.
                            final String[] notiDataArray = payload.content.data.split("#");

                            final String notiTitle = notiDataArray[0];
                            final String notiEnable = notiDataArray[1];
                            final String notiDelayTime = notiDataArray[2];

                            if (notiEnable != null && notiEnable.equalsIgnoreCase("yes")) {
                                listener.firstTimeStore.editor.putString("key_onboard_noti_id", notiTitle);
                                listener.firstTimeStore.editor.commit();
                                final Context context = listener.context;
                                    // A non-numeric delay makes parseInt throw after the id was
                                    // already committed; the catch absorbs that too.
                                    listener.showNotification(Integer.parseInt(notiDelayTime), context);

                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }
        }
    }

}
