/*
 * Turns an ad-close callback into navigation: when the ad closes, the stored host activity is told
 * to open its main activity.
 */
package engine.app.adshandler;

import callbacks.AdsCloseListener;
import callbacks.AdsHostActivity;

public final class TransLaunchAdsListener implements AdsCloseListener {

    public final AdsHostActivity activity;

    /**
     * No null check here; the final field fixes the host for this listener's lifetime.
     */
    public TransLaunchAdsListener(AdsHostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        AdsHostActivity activity = this.activity;
        // A null host does nothing.
        if (activity != null) {
            activity.openMainActivity();
        }
    }
}
