/*
 * Receives the result of an app-open ad request and stores a loaded ad in the manager, where it
 * blocks further loads until a full-screen callback clears it. notifyListener decides whether the
 * listener hears about either outcome.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import engine.app.enginev4.AdsEnum;
import engine.app.listener.AppFullAdsListener;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;
    public final boolean notifyListener;
    public final AppFullAdsListener listener;

    public AppOpenLoadCallback(AppOpenAdManager manager, boolean notifyListener, AppFullAdsListener listener) {
        this.manager = manager;
        this.notifyListener = notifyListener;
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        if (notifyListener) {
            listener.onAdEvent(AdsEnum.FULL_OPEN_ADS_ADMOB, loadAdError.getMessage());
        }
    }

    @Override
    public final void onAdLoaded(AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        // The ad is stored whether or not the listener is told, so silent reloads still refill the
        // manager.
        manager.appOpenAd = appOpenAd;
        if (notifyListener) {
            listener.onAdLoaded();
        }
    }
}
