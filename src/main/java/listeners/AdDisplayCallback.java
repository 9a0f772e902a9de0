/*
 * Both outcomes do nothing, so the caller carries on the same way whether the ad showed or failed.
 */
package listeners;

import callbacks.AdResultCallback;

/**
 * For callers that show a full ad and go on whatever its outcome.
 */
public class AdDisplayCallback implements AdResultCallback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
