/*
 * Once the subscribe task completes, records which app-version topic the device is on by writing
 * it to the first-time store under key_topic_app_ver.
 */
package engine.app.adshandler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * After the new app version's topic is subscribed, it is stored as the current one.
 */
public final class AppVersionTopicListener implements OnCompleteListener<Void> {
    public final AHandlerAdListener state;
    public final String topic;

    public AppVersionTopicListener(AHandlerAdListener state, String topic) {
        this.state = state;
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {
        System.out.println("EngineHandler.createTopics app version topic " + topic);
        // Runs on any completion, whatever the task's outcome; commit writes synchronously, so the
        // value is stored before this method returns.
        state.firstTimeStore.editor.putString("key_topic_app_ver", topic).commit();
    }
}
