/*
 * Holds the engine's shared state in one object: the config and first-time preference stores, the
 * bundled-asset reader, the master data parser and the push topic lists. requestData either parses
 * config already on the device or asks the server, whose reply goes to VersionResponseListener
 * with this object. registerTopics sends a topic list, and its reply is passed to
 * NotificationHandler. Listener classes such as MasterResponseListener and AppVersionTopicListener
 * take this object and read its public fields directly.
 */
package engine.app.adshandler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import callbacks.AdInteractionListener;
import engine.app.receiver.TopicAlarmReceiver;
import engine.app.rest.request.TopicsData;
import engine.app.rest.request.VersionData;
import engine.app.server.v2.DataHubConstant;
import engine.app.server.v2.DataHubHandler;
import engine.app.server.v2.DataHubPreference;
import prefs.FirstTimeStore;
import remote.RemoteRequestManager;
import requests.InHouseResponseCallback;

/**
 * The engine's state: its stored values and config, the push topics, and the requests that fetch
 * the config and register the topics. FullAdLoader is the same object.
 */
public class AHandlerAdListener {
    public final Context context;
    public final FirstTimeStore firstTimeStore;
    public final DataHubPreference adsConfig;
    public final DataHubConstant assetHandler;
    public final DataHubHandler dataHandler = new DataHubHandler();
    /** The app version topic, "AV_" + version. */
    public String appVersion;
    /**
     * topics is the full list to subscribe and subscribedTopics holds those done so far;
     * subscribeTopic compares their sizes.
     */
    public ArrayList<String> topics = new ArrayList<>();
    public ArrayList<String> subscribedTopics = new ArrayList<>();

    public AHandlerAdListener(Context context) {
        this.context = context;
        this.firstTimeStore = new FirstTimeStore(context);
        this.adsConfig = new DataHubPreference(context);
        this.assetHandler = new DataHubConstant(context);
    }

    public DataHubPreference getPreference() {
        return adsConfig;
    }

    public FirstTimeStore getPrefs() {
        return firstTimeStore;
    }

    public String getAppVersionTopic() {
        return appVersion;
    }

    public void setAppVersionTopic(String topic) {
        this.appVersion = topic;
    }

    /**
     * false: the stored config (or the bundled one) is parsed now and the listener told; true: the
     * server is asked for newer config, whose reply goes to VersionResponseListener.
     */
    public void requestData(boolean fromServer, AdInteractionListener listener) {
        // The local path calls parseMasterData synchronously before returning and passes the
        // listener through to it.
        if (!fromServer) {
            String data = adsConfig.getAdsResponse();
            // KEY_NA is the value stored when no response has been saved; in that case the bundled
            // asset is parsed instead.
            if (data.equalsIgnoreCase(DataHubConstant.KEY_NA)) {
                data = assetHandler.parseAssetData();
            }
            dataHandler.parseMasterData(context, data, listener);
            return;
        }
        // The listener argument is not used on this path: the reply reaches
        // VersionResponseListener only, and nothing is sent when canSend returns false.
        RemoteRequestManager request = new RemoteRequestManager(context, new VersionResponseListener(this), 0);
        if (request.canSend()) {
            request.sender.send(request.listener, request.path, new VersionData(context));
        }
    }

    public void load(boolean fromServer, AdInteractionListener listener) {
        requestData(fromServer, listener);
    }

    public void subscribeTopic(String topic) {
        subscribedTopics.add(topic);
        // Duplicate topics are counted too. With 3 topics, the third call sets the flag; with an
        // empty list, the first call does, since 1 >= 0. commit writes synchronously.
        if (subscribedTopics.size() >= topics.size()) {
            firstTimeStore.editor.putBoolean("allsubscribeTopic", true).commit();
        }
    }

    public void registerTopics(ArrayList<String> topics) {
        // The parameter hides the topics field, so the list passed in is the one sent and the
        // field is left unchanged. When canSend is false, nothing is sent and InitStateHolder
        // hears nothing.
        RemoteRequestManager request = new RemoteRequestManager(context, new InitStateHolder(), 4);
        if (request.canSend()) {
            request.sender.send(request.listener, request.path, new TopicsData(context, topics));
        }
    }

    /** Schedules the onboarding notification's alarm delayMinutes from now. */
    public void showNotification(int delayMinutes, Context context) {
        // The alarm time is now plus delayMinutes × 60000L ms, computed in long, so 5 minutes
        // gives 300000 ms with no int overflow. RTC_WAKEUP wakes the device when the alarm is due.
        Intent intent = new Intent(context, TopicAlarmReceiver.class);
        // Request code 0 with the same intent yields the same PendingIntent on every call, so a
        // new call replaces the earlier alarm instead of adding a second one. Recent Android
        // releases require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pending = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delayMinutes * 60000L, pending);
    }

    /** Reply of the topic registration. */
    public final class InitStateHolder implements InHouseResponseCallback {
        /**
         * Gives NotificationHandler access to the enclosing state object.
         */
        public final AHandlerAdListener outer = AHandlerAdListener.this;

        @Override
        public void onSuccess(int code, Object response) {
            // The whole reply is turned into text and handed on; a null response would throw
            // NullPointerException at toString.
            new NotificationHandler(this).pushFCMNotification(response.toString());
        }

        @Override
        public void onFailure(int code, String message) {
            // A failure is only printed: the topics are not sent again and the subscribe flag is
            // left as it is.
            System.out.println("EngineHandler.registerTopics failed " + message);
        }
    }
}
