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

/**
 * Like BannerAdListener, but it hides the container once every provider has failed, and on success
 * it can leave the container untouched.
 */
public final class FallbackBannerListener implements AdLoadCallback {

    public final AHandler handler;
    public final ViewGroup container;
    public final Activity activity;
    public final boolean preserveContainer;
    public final AdRetryState settings;

    public FallbackBannerListener(Activity activity, ViewGroup container, AHandler handler, AdRetryState settings, boolean preserveContainer) {
        this.handler = handler;
        this.container = container;
        this.activity = activity;
        this.preserveContainer = preserveContainer;
        this.settings = settings;
    }

    @Override
    public void onAdFailed(AdsEnum code, String message) {
        // Increment retry count
        int retryCount = this.settings.retryCount + 1;

        // Log error
        Log.d("AHandler", "NewEngine getNewBannerRectangle onAdFailed " + retryCount + " " + code + " msg " + message);

        // The count is stored after logging, so the log line and the next load both use the
        // incremented value.
        this.settings.retryCount = retryCount;

        // Example: with 3 providers, the third failure makes the count 3 and hides the container.
        // Otherwise the next provider is tried.
        if (retryCount >= Slave.RECTANGLE_BANNER_providers.size()) {
            // All providers exhausted, hide container (a null one, as in onAdLoaded, has nothing to hide)
            if (this.container != null) this.container.setVisibility(View.GONE);
        } else
        ProviderAdLoader.getInstance().loadBannerRectangle(this.activity, this.settings.retryCount,
                new FallbackBannerListener(this.activity, this.container, this.handler, this.settings, this.preserveContainer));

    }

    @Override
    public void onAdLoaded(View view) {
        // With a null container the loaded view is dropped and handler.bannerLayout keeps its
        // previous value.
        if (this.container != null) {
            // The layout is stored on the handler even when preserveContainer leaves the container
            // as it is.
            this.handler.bannerLayout = new BannerLayout(this.activity);
            this.handler.bannerLayout.addView(view);

            // Show the banner unless the container is kept as is
            if (!this.preserveContainer) {
                this.container.removeAllViews();
                this.container.addView(this.handler.bannerLayout);
            }
        }
    }

}
