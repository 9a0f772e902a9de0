/*
 * Picks an ad source by index into the configured provider list and loads a native ad or a
 * rectangle banner from it. When the slot is empty or names an unknown provider, it reports
 * failure through the callback instead.
 */
package nativeads;

import android.app.Activity;
import android.widget.LinearLayout;

import ads.BannerAdData;
import ads.BannerAds;
import ads.NativeAdLoader;
import callbacks.AdLoadCallback;
import engine.app.enginev4.AdsEnum;
import engine.app.server.v2.Slave;

/**
 * Loads the ad of the provider at an index of Slave.RECTANGLE_BANNER_providers.
 */
public class ProviderAdLoader {
    private static final ProviderAdLoader INSTANCE = new ProviderAdLoader();

    public static ProviderAdLoader getInstance() {
        return INSTANCE;
    }

    public void loadNativeAd(Activity activity, int index, AdLoadCallback callback) {
        String provider = provider(index);
        if (provider.equals("admob")) {
            NativeAdLoader.getInstance(activity).loadNativeAd(activity, callback, Slave.ADMOB_NATIVE_ID, false);
        } else if (provider.equals("inhouse")) {
            // The in-house ad gets a new LinearLayout that is not attached to any screen.
            new BannerAdData().loadInHouseAd(activity, new LinearLayout(activity), callback);
        } else {
            callback.onAdFailed(AdsEnum.ADS_INHOUSE, "no ad provider " + index);
        }
    }

    public void loadBannerRectangle(Activity activity, int index, AdLoadCallback callback) {
        String provider = provider(index);
        if (provider.equals("admob")) {
            BannerAds.getInstance(activity);
            BannerAds.loadBanner(activity, Slave.ADMOB_BANNER_ID, callback);
        } else if (provider.equals("inhouse")) {
            new BannerAdData().loadInHouseBanner(activity, new LinearLayout(activity), callback);
        } else {
            callback.onAdFailed(AdsEnum.ADS_INHOUSE, "no ad provider " + index);
        }
    }

    static String provider(int index) {
        // An index at or past the end gives "", which matches no provider. A negative index passes
        // this check, and then get throws. Matching on the returned name is exact and
        // case-sensitive.
        return index < Slave.RECTANGLE_BANNER_providers.size() ? Slave.RECTANGLE_BANNER_providers.get(index) : "";
    }
}
