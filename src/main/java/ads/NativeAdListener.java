/*
 * Load listener for native ad requests that logs each failure and reports it to the callback as an
 * ADS_ADMOB error carrying the SDK's message.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import engine.app.enginev4.AdsEnum;

import callbacks.AdLoadCallback;

public final class NativeAdListener extends AdListener {
    public final AdLoadCallback callback;
    public final boolean largeLayout;

    public NativeAdListener(boolean largeLayout, AdLoadCallback callback) {
        this.largeLayout = largeLayout;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // largeLayout is used only in this log line.
        System.out.println("NewEngine getNewNativeMedium Mediation getNativeAdvancedAds " + adError.getMessage() + " " + largeLayout);
        // A null callback, as passed for the background reload in showNativeAd, just skips the
        // report.
        if (callback != null){
            callback.onAdFailed(AdsEnum.ADS_ADMOB, adError.getMessage());
        }
    }
}
