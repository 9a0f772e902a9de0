/*
 * Loads one AdMob app-open ad at a time and keeps it in a public field that the load and
 * full-screen callbacks share. The constructor starts SDK initialization. loadAd checks the ad
 * unit id, does nothing while an ad is still held, applies the shared request configuration, then
 * requests a portrait ad, which AppOpenLoadCallback stores.
 */
package ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.appopen.AppOpenAd;

import adconfig.RequestConfigProvider;
import engine.app.enginev4.AdsEnum;
import engine.app.listener.AppFullAdsListener;

public final class AppOpenAdManager {
    public static AppOpenAdManager instance;
    public AppOpenAd appOpenAd = null;

    public AppOpenAdManager(Context context) {
        MobileAds.initialize(context, new AdsInitListener());
    }

    public final void loadAd(Activity activity, AppFullAdsListener listener, String adId, boolean notifyListener) {
        // A null or empty id is reported to the listener even when notifyListener is false.
        if (adId == null || adId.equals("")) {
            listener.onAdEvent(AdsEnum.FULL_OPEN_ADS_ADMOB, "Id null");
            return;
        }
        // Trimming happens after the emptiness check, so an id made only of spaces passes it.
        String id = adId.trim();
        // An ad is already loaded and waiting to be shown
        if (this.appOpenAd != null) {
            return;
        }
        AppOpenAd.AppOpenAdLoadCallback appOpenAdLoadCallback = new AppOpenLoadCallback(this, notifyListener, listener);
        AdRequest adRequest = new AdRequest.Builder().build();
        RequestConfiguration requestConfiguration = RequestConfigProvider.getRequestConfiguration();
        // The configuration is set globally before each load, so it covers this request.
        MobileAds.setRequestConfiguration(requestConfiguration);
        AppOpenAd.load(activity, id, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, appOpenAdLoadCallback);
    }

}
