/*
 * Fills the header container from the first banner that loads, trying AdMob first and then the
 * in-house banner. The same object listens to both providers, so onAdFailed tells them apart by
 * AdsEnum: an AdMob failure starts the in-house load, and any other failure ends the chain without
 * looping. The screen's AdCallback hears onAdFinished once a view is placed, or onAdSkipped when
 * no view is.
 */
package engine.app.adshandler;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import ads.BannerAdData;
import callbacks.AdCallback;
import engine.app.enginev4.AdsEnum;

/**
 * The header banner's chain: when AdMob has none the in-house header is asked; the screen hears
 * the end either way.
 */
public final class HeaderBannerListener implements AHandler.AdMobBannerListener, AHandler.InHouseHeaderListener {
    public final Activity activity;
    public final LinearLayout container;
    public final AdCallback callback;

    public HeaderBannerListener(Activity activity, LinearLayout container, AdCallback callback) {
        this.activity = activity;
        this.container = container;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(View view) {
        // Removes the AdView that getBannerHeader added while loading, so only the view that
        // loaded remains.
        container.removeAllViews();
        container.addView(view);
        callback.onAdFinished();
    }

    @Override
    public void onAdFailed(AdsEnum adsEnum, String message) {
        if (adsEnum == AdsEnum.ADS_ADMOB) {
            // The in-house load gets its own new LinearLayout; the view it reports through
            // onAdLoaded is the one placed in the container.
            new BannerAdData().loadInHouseHeader(activity, new LinearLayout(activity), this);
        } else {
            container.removeAllViews();
            callback.onAdSkipped();
        }
    }
}
