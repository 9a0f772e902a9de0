/*
 * Adapts AdMob listener callbacks so that only load failures reach the app's status listener,
 * reported as an AdMob source with the SDK's error message.
 */
package ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import adlistener.AdStatusListener;
import engine.app.adshandler.AHandler;
import engine.app.enginev4.AdsEnum;

public final class AdFailureListener extends AdListener {
    public final AdStatusListener listener;

    public AdFailureListener(AHandler.AdMobBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // A null listener makes the failure silent once the superclass has handled it.
        if (listener != null) {
            listener.onAdFailed(AdsEnum.ADS_ADMOB, loadAdError.getMessage());
        }
    }
}
