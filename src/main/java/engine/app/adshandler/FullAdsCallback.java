/*
 * Carries one full-screen ad request from load to end. AHandler creates it and either calls
 * onAdLoaded directly, when the manager already holds an ad, or hands it to the manager's load.
 * onAdLoaded attaches AppOpenFullScreenCallback and shows the ad; the end then arrives at
 * onAdDismissed or onAdEvent. Either listener may be null, and each end path calls whichever are
 * present.
 */
package engine.app.adshandler;

import android.app.Activity;

import ads.AppOpenAdManager;
import ads.AppOpenFullScreenCallback;
import callbacks.AdResultCallback;
import callbacks.AdsCloseListener;
import engine.app.enginev4.AdsEnum;
import engine.app.listener.AppFullAdsListener;

/**
 * One full-screen ad: shown once loaded; its close reports success, no ad reports failure. The
 * close listener, if any, hears both.
 */
public final class FullAdsCallback implements AppFullAdsListener {
    public final AppOpenAdManager manager;
    public final Activity activity;
    public final String adId;
    public final AdResultCallback callback;
    public final AdsCloseListener closeListener;

    public FullAdsCallback(AppOpenAdManager manager, Activity activity, String adId, AdResultCallback callback, AdsCloseListener closeListener) {
        this.manager = manager;
        this.activity = activity;
        this.adId = adId;
        this.callback = callback;
        this.closeListener = closeListener;
    }

    @Override
    public void onAdLoaded() {
        // manager.appOpenAd must be set when this runs. The content callback is attached before
        // show, so it is in place for the ad's events.
        manager.appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(manager, this, activity, adId));
        manager.appOpenAd.show(activity);
    }

    @Override
    public void onAdEvent(AdsEnum adsEnum, String message) {
        if (callback != null) {
            callback.onFailure();
        }
        if (closeListener != null) {
            closeListener.onAdClosed();
        }
    }

    @Override
    public void onAdDismissed() {
        if (callback != null) {
            callback.onSuccess();
        }
        if (closeListener != null) {
            closeListener.onAdClosed();
        }
    }
}
