/*
 * Completion listener for one topic subscription task; it logs the topic and reports it back to
 * the shared AHandlerAdListener through subscribeTopic.
 */
package engine.app.adshandler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TopicSubscribeListener implements OnCompleteListener<Void> {

    public final AHandlerAdListener state;
    public final String topic;

    /**
     * The topic is kept from construction because the Task delivered to onComplete does not carry
     * it.
     */
    public TopicSubscribeListener(AHandlerAdListener state, String topic) {
        this.state = state;
        this.topic = topic;
    }

    @Override
    public void onComplete(Task<Void> task) {
        System.out.println("EngineHandler.createTopics subscribeTopic " + this.topic);
        // After any outcome, success or not, this records this.topic as subscribed.
        this.state.subscribeTopic(this.topic);
    }

}
