/*
 * Neither method carries data, so the outcome is known only by which one runs.
 */
package callbacks;

/**
 * Outcome of a full-screen ad: shown and closed, or none shown.
 */
public interface AdResultCallback {
    void onSuccess();

    void onFailure();
}
