/*
 * Serializes one topic name to JSON under the key topic.
 */
package engine.app.rest.request;

import com.google.gson.annotations.SerializedName;

/**
 * One topic of a topic registration.
 */
public class TopicsRequest {
    @SerializedName("topic")
    public String topic;

    public TopicsRequest(String topic) {
        this.topic = topic;
    }
}
