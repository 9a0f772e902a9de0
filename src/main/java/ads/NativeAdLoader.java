/*
 * Loads AdMob native ads and renders them into inflated NativeAdView layouts. A shared instance
 * from getInstance starts the Mobile Ads SDK. Each load method then builds an AdLoader whose
 * loaded-ad listener, LargeNativeAdListener or MediumNativeAdListener, stores the ad in nativeAd,
 * inflates a layout, fills it through a populate method and passes the container to the caller;
 * NativeAdListener reports failures. showNativeAd reads that stored ad: once one load has
 * succeeded, it renders the stored ad at once and starts a quiet reload to replace it. The load
 * methods accept a null callback and then report nothing.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;

import engine.app.adshandler.AHandler;
import engine.app.enginev4.AdsEnum;

import callbacks.AdLoadCallback;
import adconfig.RequestConfigProvider;

public final class NativeAdLoader {

    /**
     * Most recent ad handed to a loaded-ad listener. The listeners write it, not this class, and
     * showNativeAd reads it to choose between rendering at once and loading first. A failed load
     * leaves the previous value in place.
     */
    public NativeAd nativeAd;

    /**
     * Shared loader created by getInstance.
     */
    public static NativeAdLoader instance;

    /**
     * Each construction calls MobileAds.initialize with AdapterStatusLogger as the completion
     * listener, so the state of every reported adapter gets logged.
     */
    public NativeAdLoader(Context context) {
        MobileAds.initialize(context
                , new AdapterStatusLogger());
    }

    /**
     * Creates the instance on first use, checking for null again inside the class lock before
     * constructing. The context is used only by the call that creates the instance; later calls
     * ignore their argument.
     */
    public static NativeAdLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeAdLoader.class) {
                if (instance == null) {
                    instance = new NativeAdLoader(context);
                }
            }
        }
        return instance;
    }

    /**
     * Binds the large layout's asset views to the ad. Each asset view is first registered with the
     * NativeAdView by id, then filled only when both the view and the ad's asset exist.
     * setNativeAd runs after all registrations.
     */
    public static void populateLargeNativeAd(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        // When the ad has no headline, the view keeps the text the layout gave it; body and
        // call-to-action behave the same way.
        if (adView.getHeadlineView() != null && nativeAd.getHeadline() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        if (adView.getBodyView() != null && nativeAd.getBody() != null) {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        if (adView.getCallToActionView() != null && nativeAd.getCallToAction() != null) {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        // Optional assets toggle visibility instead. An ad rated 4.5 shows the bar set to 4.5f,
        // while an ad without a rating hides it with GONE so the layout closes the gap. Icon,
        // price and store follow the same rule.
        if (adView.getStarRatingView() != null && nativeAd.getStarRating() != null) {
            adView.getStarRatingView().setVisibility(View.VISIBLE);
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        } else {
            adView.getStarRatingView().setVisibility(View.GONE);
        }
        // The found view is cast to MediaView, so this id has to name a MediaView in the layout.
        adView.setMediaView((MediaView) adView.findViewById(R.id.appinstall_media));
        if (adView.getMediaView() != null && nativeAd.getMediaContent() != null) {
            MediaContent mediaContent = nativeAd.getMediaContent();
            adView.getMediaView().setMediaContent(mediaContent);
        }
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        if (adView.getIconView() != null && nativeAd.getIcon() != null) {
            adView.getIconView().setVisibility(View.VISIBLE);
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
        } else {
            adView.getIconView().setVisibility(View.GONE);
        }
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        if (adView.getPriceView() != null && nativeAd.getPrice() != null) {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        } else {
            adView.getPriceView().setVisibility(View.GONE);
        }
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        if (adView.getStoreView() != null && nativeAd.getStore() != null) {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        } else {
            adView.getStoreView().setVisibility(View.GONE);
        }
        MediaContent mediaContent = nativeAd.getMediaContent();
        // Only ads whose media content has video get a controller callback; image-only ads skip
        // this step.
        if (mediaContent != null && mediaContent.hasVideoContent()) {
            VideoController vc = mediaContent.getVideoController();
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Fills the medium layout's headline, media, body and call-to-action using the contentad ids
     * and the same register-then-fill rule. It binds no icon, rating, price or store views, so
     * those assets of the ad are not shown here and no visibility is changed.
     */
    public static void populateMediumNativeAd(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        if (adView.getHeadlineView() != null && nativeAd.getHeadline() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentad_image));
        if (adView.getMediaView() != null && nativeAd.getMediaContent() != null) {
            MediaContent mediaContent = nativeAd.getMediaContent();
            adView.getMediaView().setMediaContent(mediaContent);
        }
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        if (adView.getBodyView() != null && nativeAd.getBody() != null) {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        // The call-to-action is read as a TextView, so a Button, which extends TextView, also
        // fits.
        if (adView.getCallToActionView() != null && nativeAd.getCallToAction() != null) {
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Binds the same appinstall ids as populateLargeNativeAd, in a different order and without a
     * video lifecycle callback. The optional icon, price, rating and store views are shown or set
     * to GONE by the same rule.
     */
    public static void populateAppInstallNativeAd(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        if (adView.getHeadlineView() != null && nativeAd.getHeadline() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        if (adView.getBodyView() != null && nativeAd.getBody() != null) {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        if (adView.getCallToActionView() != null && nativeAd.getCallToAction() != null) {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        adView.setMediaView((MediaView) adView.findViewById(R.id.appinstall_media));
        if (adView.getMediaView() != null && nativeAd.getMediaContent() != null) {
            MediaContent mediaContent = nativeAd.getMediaContent();
            adView.getMediaView().setMediaContent(mediaContent);
        }
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        if (adView.getIconView() != null && nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        } else {
            adView.getIconView().setVisibility(View.GONE);
        }
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        if (adView.getPriceView() != null && nativeAd.getPrice() != null) {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        } else {
            adView.getPriceView().setVisibility(View.GONE);
        }
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        if (adView.getStarRatingView() != null && nativeAd.getStarRating() != null) {
            adView.getStarRatingView().setVisibility(View.VISIBLE);
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        } else {
            adView.getStarRatingView().setVisibility(View.GONE);
        }
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));
        if (adView.getStoreView() != null && nativeAd.getStore() != null) {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        } else {
            adView.getStoreView().setVisibility(View.GONE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Binds the contentad headline, logo, body and call-to-action. Compared with
     * populateMediumNativeAd, it adds the logo as the icon view and registers no media view.
     */
    public static void populateContentNativeAd(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        if (adView.getHeadlineView() != null && nativeAd.getHeadline() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        adView.setIconView(adView.findViewById(R.id.contentad_logo));
        // An ad without an icon hides the logo with GONE instead of leaving an empty image.
        if (adView.getIconView() != null && nativeAd.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        } else {
            adView.getIconView().setVisibility(View.GONE);
        }
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        if (adView.getBodyView() != null && nativeAd.getBody() != null) {
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        if (adView.getCallToActionView() != null && nativeAd.getCallToAction() != null) {
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Requests a single native ad, and results come later through the listeners, not as a return
     * value. With largeLayout true, a loaded ad goes to LargeNativeAdListener and the large
     * layout; with false, it goes to MediumNativeAdListener and the medium one.
     */
    public final void loadNativeAd(Activity mActivity, AdLoadCallback callback, String adUnitId, boolean largeLayout) {
        AdsEnum adsType = AdsEnum.ADS_ADMOB;

        // A null or empty id fails at once as ADS_ADMOB, and no request is sent.
        if (adUnitId == null || adUnitId.equals("")) {
            if (callback != null) {
                callback.onAdFailed(adsType, "NativeAdvancedAds Id null");
            }
        } else {
            // Leading and trailing spaces are trimmed off the id before it reaches the builder.
            AdLoader.Builder builder = new AdLoader.Builder(mActivity, adUnitId.trim());
            if (largeLayout) {
                builder.forNativeAd(new LargeNativeAdListener(this, mActivity, callback));
            } else {
                builder.forNativeAd(new MediumNativeAdListener(this, mActivity, callback));
            }

            // Video ads start muted; the option travels inside the native ad options.
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            // Both listeners share the same callback, so it learns of either a loaded ad or an SDK
            // failure for this request.
            AdLoader adLoader = builder.withAdListener(new NativeAdListener(largeLayout, callback)).build();
            AdRequest request = new AdRequest.Builder().build();
            // Before each load, the request configuration is applied to MobileAds, which holds it
            // globally, so it also shapes later ad requests elsewhere in the process.
            RequestConfiguration requestConfiguration = RequestConfigProvider.getRequestConfiguration();
            MobileAds.setRequestConfiguration(requestConfiguration);
            // An exception thrown while starting the load goes to the same failure callback as SDK
            // errors, with the exception's message.
            try {
                adLoader.loadAd(request);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onAdFailed(adsType, e.getMessage());
                }
            }
        }
    }

    /**
     * Same request flow as loadNativeAd, but results are reported through an
     * AHandler$NativeCallback, and load failures go to NativeAdListener.
     */
    public final void loadNativeAdForHandler(Activity mActivity, String adUnitId, AHandler.NativeCallback callback) {
        AdsEnum adsType = AdsEnum.ADS_ADMOB;

        if (adUnitId == null || adUnitId.equals("")) {
            if (callback != null) {
                callback.onAdFailed(adsType, "NativeAdvancedAds Id null");
            }
        } else {
            AdLoader.Builder builder = new AdLoader.Builder(mActivity, adUnitId.trim());
            // This variant has no layout choice. Loaded ads always go to MediumNativeAdListener
            // and the medium layout, and NativeAdListener receives false, which only appears in
            // its log line.
            builder.forNativeAd(new MediumNativeAdListener(this, mActivity, callback));
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new NativeAdListener(false, callback)).build();
            AdRequest request = new AdRequest.Builder().build();
            RequestConfiguration requestConfiguration = RequestConfigProvider.getRequestConfiguration();
            MobileAds.setRequestConfiguration(requestConfiguration);
            try {
                adLoader.loadAd(request);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onAdFailed(adsType, e.getMessage());
                }
            }
        }
    }

    /**
     * Same request flow for an AHandler$NativeDataCallback. Loaded ads go to
     * LargeNativeAdListener and load failures to NativeAdListener.
     */
    public final void loadNativeAdForDataHandler(Activity mActivity, String adUnitId, AHandler.NativeDataCallback callback) {
        AdsEnum adsType = AdsEnum.ADS_ADMOB;

        if (adUnitId == null || adUnitId.equals("")) {
            if (callback != null) {
                callback.onAdFailed(adsType, "NativeAdvancedAds Id null");
            }
        } else {
            AdLoader.Builder builder = new AdLoader.Builder(mActivity, adUnitId.trim());
            // Fixed to the large layout; NativeAdListener is given true to match, which again only
            // affects its log output.
            builder.forNativeAd(new LargeNativeAdListener(this, mActivity, callback));
            VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
            NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new NativeAdListener(true, callback)).build();
            AdRequest request = new AdRequest.Builder().build();
            RequestConfiguration requestConfiguration = RequestConfigProvider.getRequestConfiguration();
            MobileAds.setRequestConfiguration(requestConfiguration);
            try {
                adLoader.loadAd(request);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onAdFailed(adsType, e.getMessage());
                }
            }
        }
    }

    public final void showNativeAd(Activity activity, AdLoadCallback callback, String id, boolean largeLayout) {
        // Renders the stored ad if there is one; otherwise it falls back to a plain load with the
        // same arguments.
        if (nativeAd == null) {
            loadNativeAd(activity, callback, id, largeLayout);
        } else {
            // Show the cached ad right away, then preload the next one without a callback.
            LinearLayout adContainer = new LinearLayout(activity);
            NativeAdView adView;
            // The layout follows the largeLayout argument of this call, not the request that
            // loaded the stored ad, so an ad fetched for the medium layout can be shown in the
            // large one.
            if (largeLayout) {
                adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_admob_native_large, adContainer, false);
                populateLargeNativeAd(nativeAd, adView);
            } else {
                adView = (NativeAdView) activity.getLayoutInflater()
                        .inflate(R.layout.ad_admob_native_medium, adContainer, false);
                populateMediumNativeAd(nativeAd, adView);
            }

            adContainer.addView(adView);
            // The callback is called directly here, so a caller reaching this branch has to pass a
            // non-null one.
            callback.onAdLoaded(adContainer);
            // The reload sends a null callback. On success, its listener overwrites nativeAd and
            // the next call shows the new ad; on failure, nothing is reported and the old ad is
            // shown again next time.
            loadNativeAd(activity, null, id, largeLayout);
        }
    }
}
