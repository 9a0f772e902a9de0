/*
 * Completion listener for unsubscribing from a topic, which only logs the topic, plus a static
 * helper that turns a string into a hex hash.
 */
package engine.app.adshandler;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.security.MessageDigest;

public final class TopicUnsubscribeListener implements OnCompleteListener<Void> {

    public String topic;

    public TopicUnsubscribeListener(String topic) {
      this.topic = topic;
    }

    // Falls back to a local MD5 hex digest when the library hash fails
    public static String hash(String value) {
        try {
            return com.ironsource.sdk.utils.c.a(value);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                // In the fallback, b & 255 maps byte -1 to 255, giving "ff", and byte 10 gives
                // "a", which is padded to "0a"; the 16 MD5 bytes therefore always give 32
                // lowercase hex characters.
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(value.getBytes());
                byte[] digest = md.digest();
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    String part = Integer.toHexString(b & 255);
                    if (part.length() < 2) {
                        part = "0" + part;
                    }
                    hex.append(part);
                }

                return hex.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Reached only when the MD5 path also throws, so callers get an empty string rather
            // than an exception.
            return "";
        }
    }

    @Override
    public void onComplete(Task<Void> task) {
        System.out.println("EngineHandler.createTopics unsubscribeTopic " + topic);
    }

}
