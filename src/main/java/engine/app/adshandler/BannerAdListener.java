/*
 * Load callback for rectangle banners that walks the provider list on failure and puts the first
 * loaded banner into a container. Each retry creates a fresh listener sharing the same
 * AdRetryState, so retryCount counts failures across the whole chain and also serves as the index
 * of the next provider to try.
 */
package engine.app.adshandler;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import engine.app.enginev4.AdsEnum;
import engine.app.server.v2.Slave;
import adstate.AdRetryState;
import nativeads.ProviderAdLoader;
import callbacks.AdLoadCallback;

public final class BannerAdListener implements AdLoadCallback {

    public final AHandler handler;
    public final Activity activity;
    public final ViewGroup container;
    public final AdRetryState settings;

    public BannerAdListener(Activity activity, ViewGroup container, AHandler handler, AdRetryState settings) {
        this.handler = handler;
        this.activity = activity;
        this.container = container;
        this.settings = settings;
    }

    /**
     * For example, with 3 providers, failures move the count to 1 and then 2, each retrying that
     * index; the third failure makes it 3 and stops, leaving the container as it was.
     */
    @Override
    public void onAdFailed(AdsEnum code, String message) {
        // Increment retry count
        this.settings.retryCount += 1;

        // Log error
        Log.d("AHandler", "NewEngine getNewBannerRectangle onAdFailed " + this.settings.retryCount + " " + code + " msg " + message);

        // Retry with the next provider, while there is one
        if (this.settings.retryCount < Slave.RECTANGLE_BANNER_providers.size())
        ProviderAdLoader.getInstance().loadBannerRectangle(this.activity, this.settings.retryCount,
                new BannerAdListener(this.activity, this.container, this.handler, this.settings));
    }

    @Override
    public void onAdLoaded(View view) {
        // Replaces the handler's bannerLayout, so the handler refers to the banner last loaded.
        this.handler.bannerLayout = new BannerLayout(this.activity);

        // Clear existing views
        this.handler.bannerLayout.removeAllViews();

        // Add new view
        this.handler.bannerLayout.addView(view);

        // Show the banner in the container
        this.container.removeAllViews();
        this.container.addView(this.handler.bannerLayout);
    }

}
