/*
 * Neither method carries data; which one is called is the outcome.
 */
package callbacks;

/**
 * The screen's end of a banner header: told once the header ad is done, shown or not.
 */
public interface AdCallback {
    void onAdFinished();

    void onAdSkipped();
}
