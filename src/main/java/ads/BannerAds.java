/*
 * Builds and requests an adaptive anchored banner through the Google Mobile Ads SDK. Early
 * failures go straight to the caller's AdLoadCallback, and later load results go through a
 * BannerAdListener. Creating the shared instance calls MobileAds.initialize with an InitListener.
 * loadBanner is static and never touches that instance.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import engine.app.enginev4.AdsEnum;
import callbacks.AdLoadCallback;
import adconfig.RequestConfigProvider;

public final class BannerAds {

    /**
     * Each construction calls MobileAds.initialize again. Callers that go through getInstance make
     * this happen only once.
     */
    public BannerAds(Context context) {

        MobileAds.initialize(context, new InitListener());
    }


    public static BannerAds instance;

    // Method to get the single instance of the class, double locking
    public static BannerAds getInstance(Context context) {
        if (instance == null) {
            synchronized (BannerAds.class) {
                if (instance == null) {
                    instance = new BannerAds(context);
                }
            }
        }
        return instance;
    }




    public static void loadBanner(Activity context, String bannerId, AdLoadCallback bannerLoadCallback) {

        // A null or empty id fails at once with ADS_ADMOB, and no view is built.
        if (bannerId == null || bannerId.equals("")) {
            bannerLoadCallback.onAdFailed(AdsEnum.ADS_ADMOB, "Banner Id null");
            return;
        }
        final AdView bannerView = new AdView(context);
        bannerView.setAdUnitId(bannerId);
        // Get the Display metrics for the current Window
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        // Converts pixels to dp, the unit the adaptive size call takes. For example, 1080 px at
        // density 3.0 gives 360 dp, and the cast drops any fraction.
        int adWidth = (int) (widthPixels / density);
        // Get Adaptive ad size
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
        bannerView.setAdSize(adSize);
        AdRequest mAdView = new AdRequest.Builder().build();
        // The configuration is set globally before loadAd, so it applies to this request.
        MobileAds.setRequestConfiguration(RequestConfigProvider.getRequestConfiguration());
        // Exceptions thrown while attaching the listener or starting the load become an ADS_ADMOB
        // failure carrying the exception message.
        try {
            bannerView.setAdListener(new BannerAdListener(bannerView, bannerLoadCallback));
            bannerView.loadAd(mAdView);
        } catch (Exception exception) {
            bannerLoadCallback.onAdFailed(AdsEnum.ADS_ADMOB, exception.getMessage());
            exception.printStackTrace();
        }
    }

}
