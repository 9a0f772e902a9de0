/*
 * Receives a loaded AdMob native ad and keeps it on the NativeAdLoader so showNativeAd can reuse
 * it. It then renders the ad into the large native layout inside a new LinearLayout and passes
 * that container to the load callback, if one was given.
 */
package ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

import callbacks.AdLoadCallback;

public final class LargeNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final Activity activity;
    public final AdLoadCallback callback;
    public final NativeAdLoader loader;

    public LargeNativeAdListener(NativeAdLoader loader, Activity activity, AdLoadCallback callback) {
        this.loader = loader;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        this.loader.nativeAd = nativeAd;
        LinearLayout adContainer = new LinearLayout(this.activity);
        NativeAdView adView = (NativeAdView) this.activity.getLayoutInflater()
                .inflate(R.layout.ad_admob_native_large, adContainer, false);
        NativeAdLoader.populateLargeNativeAd(nativeAd, adView);
        adContainer.addView(adView);
        if (callback != null) {
            callback.onAdLoaded(adContainer);
        }
    }
}
