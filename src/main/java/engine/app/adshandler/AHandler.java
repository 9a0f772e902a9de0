/*
 * Routes the screens' ad requests through one shared object. Each view getter returns an empty
 * LinearLayout at once and hands it to a listener that fills it when a provider answers, so
 * callers can place the view before any ad arrives. Full-screen ads go through the one
 * AppOpenAdManager kept in its static instance field: an ad the manager already holds is shown at
 * once, otherwise one is loaded and shown when it arrives, and FullAdsCallback reports the end.
 * Purchase status from Slave is checked on each path, and the static helpers open the purchase,
 * store, share and promotion pages.
 */
package engine.app.adshandler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

import ads.AdFailureListener;
import ads.AppOpenAdManager;
import ads.AppShareHelper;
import adstate.AdRetryState;
import callbacks.AdCallback;
import callbacks.AdLoadCallback;
import callbacks.AdResultCallback;
import callbacks.AdsCloseListener;
import callbacks.AdsHostActivity;
import adlistener.AdStatusListener;
import engine.app.inapp.BillingListActivity;
import engine.app.server.v2.Slave;
import engine.app.ui.MoreFeatureActivity;
import exitprompt.ExitAppPrompt;
import listeners.AdDisplayCallback;
import nativeads.ProviderAdLoader;

/**
 * The ad engine the screens call: banners, list-row ads, full-screen ads, and the prompts. No ad
 * is loaded for a user who has purchased.
 */
public class AHandler {
    /**
     * Created by the first getInstance call and kept for the life of the process; every later call
     * returns that same object.
     */
    private static AHandler instance;

    public FrameLayout progressLayout;
    public BannerLayout bannerLayout;
    public AHandlerNativeListener promptHelper;

    public static AHandler getInstance() {
        if (instance == null) {
            instance = new AHandler();
        }
        return instance;
    }

    /** Results of the AdMob header banner and of the in-house header banner. */
    public interface AdMobBannerListener extends AdStatusListener {
    }

    public interface InHouseHeaderListener extends AdStatusListener {
    }

    public interface InHouseNativeCallback extends AdLoadCallback {
    }

    /** Results of NativeAdLoader's handler loads. */
    public interface NativeCallback extends AdLoadCallback {
    }

    public interface NativeDataCallback extends AdLoadCallback {
    }

    /** A banner for the foot of a screen; each provider is tried in turn, and none hides it. */
    public View getBannerView(Activity activity) {
        // Returned empty. FallbackBannerListener fills it later, and for a purchaser it stays
        // empty.
        LinearLayout container = new LinearLayout(activity);
        if (!Slave.hasPurchased(activity)) {
            ProviderAdLoader.getInstance().loadBannerRectangle(activity, 0,
                    new FallbackBannerListener(activity, container, this, new AdRetryState(), false));
        }
        return container;
    }

    /** The ad of a list row: a native ad, then the other providers. */
    public View getAdView(Activity activity) {
        LinearLayout container = new LinearLayout(activity);
        if (!Slave.hasPurchased(activity)) {
            // BannerAdListener holds this container and fills it when the native load answers.
            // Each row gets its own new AdRetryState, so rows do not share one.
            ProviderAdLoader.getInstance().loadNativeAd(activity, 0,
                    new BannerAdListener(activity, container, this, new AdRetryState()));
        }
        return container;
    }

    /** The header banner: AdMob first, then the in-house banner; the callback hears the end. */
    public View getBannerHeader(Activity activity, AdCallback callback) {
        LinearLayout container = new LinearLayout(activity);
        // For a purchaser, the callback hears onAdSkipped before this method returns, so the
        // caller must be ready for that call to happen synchronously.
        if (Slave.hasPurchased(activity)) {
            callback.onAdSkipped();
            return container;
        }
        // The AdView sits in the container while it loads. HeaderBannerListener later replaces it
        // with the view that succeeds, or clears the container.
        AdView adView = new AdView(activity);
        adView.setAdUnitId(Slave.ADMOB_BANNER_ID);
        // AdFailureListener passes the AdView's events on to HeaderBannerListener, which runs the
        // AdMob-then-in-house chain.
        adView.setAdListener(new AdFailureListener(new HeaderBannerListener(activity, container, callback)));
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        return container;
    }

    public int getDimension(int dimenRes, Context context) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * The first caller's context builds the shared manager, and that manager is reused from then
     * on, so the contexts passed by later callers are not used here.
     */
    AppOpenAdManager fullAdManager(Context context) {
        if (AppOpenAdManager.instance == null) {
            AppOpenAdManager.instance = new AppOpenAdManager(context);
        }
        return AppOpenAdManager.instance;
    }

    public void preloadFullAds(Activity activity, AdRetryState state) {
        if (!Slave.hasPurchased(activity)) {
            AppOpenAdManager manager = fullAdManager(activity);
            // The result and close listeners are null, so the outcome of this load reaches no
            // caller.
            manager.loadAd(activity, new FullAdsCallback(manager, activity, Slave.ADMOB_FULL_ID, null, null), Slave.ADMOB_FULL_ID, false);
        }
    }

    public void loadLaunchFullAds(Activity activity, AdRetryState state) {
        preloadFullAds(activity, state);
    }

    public void loadRewardedVideo(Activity activity, AdRetryState state) {
        // Only writes a log line; no rewarded ad is loaded and no callback is called.
        Log.d("AHandler", "no rewarded video provider");
    }

    /** Shows a full ad; the callback hears success once it is closed, failure when none shows. */
    public void showFullAds(Activity activity, AdResultCallback callback) {
        showFullAds(activity, callback, null);
    }

    /** The launch full ad; once it is closed, or none shows, the host goes on. */
    public void showFullAds(Activity activity, AdRetryState state, AdsHostActivity host) {
        // FullAdsCallback calls onAdClosed on TransLaunchAdsListener both after the ad closes and
        // when no ad shows.
        showFullAds(activity, null, new TransLaunchAdsListener(host));
    }

    /**
     * Three cases, checked in order. A purchaser takes the no-ad path at once. An ad the manager
     * already holds is shown now. Otherwise one is loaded, and FullAdsCallback shows it when it
     * arrives. Because purchase is checked first, a held ad is never shown to a purchaser.
     */
    void showFullAds(Activity activity, AdResultCallback callback, AdsCloseListener closeListener) {
        AppOpenAdManager manager = fullAdManager(activity);
        FullAdsCallback fullAds = new FullAdsCallback(manager, activity, Slave.ADMOB_FULL_ID, callback, closeListener);
        if (Slave.hasPurchased(activity)) {
            // onAdEvent is the no-ad path: the callback hears onFailure and the close listener
            // hears onAdClosed, so a purchaser's caller still moves on.
            fullAds.onAdEvent(null, "purchased");
        } else if (manager.appOpenAd != null) {
            fullAds.onAdLoaded();
        } else {
            manager.loadAd(activity, fullAds, Slave.ADMOB_FULL_ID, true);
        }
    }

    public void showAd(Activity activity, AdDisplayCallback callback) {
        showFullAds(activity, callback);
    }

    /** The full ad shown between screens. */
    public void showFullAd(boolean withLoader, Activity activity) {
        // A new AdDisplayCallback receives the result, so the caller of this method hears nothing
        // back.
        showFullAds(activity, new AdDisplayCallback());
    }

    public void openPremium(Activity activity) {
        openPurchasePage(activity);
    }

    /** The purchase page. */
    public static void openPurchasePage(Context context) {
        context.startActivity(new Intent(context, BillingListActivity.class));
    }

    /** Runs a while after launch: the next full ad is loaded ahead. */
    public static void handleActivity(Activity activity) {
        // A new AdRetryState is made on each call, and preloadFullAds does nothing for a
        // purchaser.
        getInstance().preloadFullAds(activity, new AdRetryState());
    }

    /** The actions a push message can ask for, named by its click_value. */
    public static void handleGcmAction(Activity activity, String action) {
        // A Java switch on a String throws NullPointerException when action is null; an action
        // that matches no case does nothing.
        switch (action) {
            case "gcm_force_appUpdate":
                // Passing true makes the update prompt forced: it has no Later button and cannot
                // be cancelled.
                AHandlerNativeListener.showUpdatePrompt(activity, Slave.UPDATES_prompttext, true);
                break;
            case "gcm_shareapp":
                new AppShareHelper().shareApp(activity);
                break;
            case "gcm_feedback":
                AppShareHelper.sendFeedback(activity);
                break;
            case "gcm_rateapp":
                AHandlerNativeListener.showRatePrompt(false, activity);
                break;
            case "gcm_removeads":
                showRemoveAdsPrompt(activity);
                break;
            case "gcm_moreapp":
                AppShareHelper.showMoreApps(activity);
                break;
        }
    }

    /** The cross-promotion page, when the config names a promoted banner. */
    public static void showCpPrompt(Activity activity) {
        // A null or empty banner URL skips the page; the click URL is passed on as it is, even
        // when null.
        if (Slave.CP_BANNER_URL != null && !Slave.CP_BANNER_URL.isEmpty()) {
            activity.startActivity(new Intent(activity, MoreFeatureActivity.class)
                    .putExtra("bannerurl", Slave.CP_BANNER_URL).putExtra("clickurl", Slave.CP_CLICK_URL));
        }
    }

    public static void showRemoveAdsPrompt(Activity activity) {
        // The negative button has no listener, so tapping Later only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.remove_ads_message)
                .setPositiveButton(R.string.remove_ads, (dialog, which) -> openPurchasePage(activity))
                .setNegativeButton(R.string.later, null)
                .show();
    }

    public void showExitPrompt(RelativeLayout rootLayout, Activity activity) {
        new ExitAppPrompt(activity).show();
    }
}
