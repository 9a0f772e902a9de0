/*
 * Passes the AdMob SDK's results on to an AdLoadCallback. A loaded banner is handed on as the same
 * AdView given to the constructor, and a failure is reported as ADS_ADMOB with the SDK's error
 * message.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import callbacks.AdLoadCallback;
import engine.app.enginev4.AdsEnum;

/**
 * Result of one AdMob banner load, passed on to the banner's callback.
 */
public final class BannerAdListener extends AdListener {
    public final AdView bannerView;
    public final AdLoadCallback callback;

    public BannerAdListener(AdView bannerView, AdLoadCallback callback) {
        this.bannerView = bannerView;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded() {
        callback.onAdLoaded(bannerView);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        callback.onAdFailed(AdsEnum.ADS_ADMOB, error.getMessage());
    }
}
