/*
 * Reacts to an app-open ad's full-screen lifecycle. On dismissal or a failure to show, it clears
 * the manager's held ad and reloads at once with the same activity, listener and id. The field
 * must be cleared before loadAd is called, because loadAd returns early while an ad is still held.
 */
package ads;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import engine.app.enginev4.AdsEnum;
import engine.app.listener.AppFullAdsListener;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;
    public final AppFullAdsListener listener;
    public final Activity activity;
    public final String adId;

    @Override
    public final void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        listener.onAdDismissed();
        // notifyListener is false, so this preload reports neither its success nor its load
        // failure to the listener.
        manager.loadAd(activity, listener, adId, false);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // The spent ad is dropped and a fresh one loaded, as after a dismissal.
        manager.appOpenAd = null;
        listener.onAdEvent(AdsEnum.FULL_OPEN_ADS_ADMOB, adError.getMessage());
        manager.loadAd(activity, listener, adId, false);
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }

    public AppOpenFullScreenCallback(AppOpenAdManager manager, AppFullAdsListener listener, Activity activity, String adId) {
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
        this.adId = adId;
    }
}
