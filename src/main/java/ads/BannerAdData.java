/*
 * Holds one in-house ad's click targets and the layout it loads into, and works in two steps.
 * First, a load method sends a request through RemoteRequestManager with a listener made for that
 * ad kind. Later, showInHouseBanner renders the campaign and writes its link into the field its
 * tag names, before it sets the click listener that is given this object. Without a network, the
 * listener fails at once.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;
import com.squareup.picasso.Picasso;

import adlistener.AdStatusListener;
import callbacks.AdLoadCallback;
import engine.app.adshandler.AHandler;
import engine.app.enginev4.AdsEnum;
import engine.app.rest.request.DataRequest;
import engine.app.server.v2.InHouse;
import remote.RemoteRequestManager;
import requests.InHouseResponseCallback;

/**
 * One in-house campaign: asks the engine's server for it, renders it, and opens its link on a tap.
 */
public class BannerAdData {
    /**
     * Written both for the clickBR tag and for the default case in showInHouseBanner.
     */
    public String clickUrl;
    public String alternateUrl;
    public String primaryLink;
    public String secondaryLink;
    public String fallbackType;
    public String fallbackTarget;
    /**
     * Overwritten on every request, so it always refers to the most recent layout passed in.
     */
    public View bannerView;

    /** A native-sized campaign. */
    public void loadInHouseAd(Context context, LinearLayout layout, AdLoadCallback callback) {
        // params() makes a new full-width, wrap-height object for this listener.
        request(context, layout, new InHouseResponseListener(this, context, params(), layout, callback));
    }

    /** A rectangle banner, rendered as it comes. */
    public void loadInHouseBanner(Context context, LinearLayout layout, AdLoadCallback callback) {
        // Set before the request, so a tap works even if nothing is rendered. If showInHouseBanner
        // later renders into this layout, its setOnClickListener replaces this one, because a view
        // keeps only one click listener.
        layout.setOnClickListener(new SecondaryLinkClickListener(this, context));
        request(context, layout, new InHouseBannerListener(this, context, params(), layout, callback));
    }

    /** The header banner. */
    public void loadInHouseHeader(Context context, LinearLayout layout, AHandler.InHouseHeaderListener listener) {
        request(context, layout, new InHouseBannerLoadListener(this, context, params(), layout, listener));
    }

    /**
     * All three load methods meet here, and the layout is recorded as bannerView before anything
     * is sent.
     */
    void request(Context context, LinearLayout layout, InHouseResponseCallback listener) {
        bannerView = layout;
        RemoteRequestManager request = new RemoteRequestManager(context, listener, 5);
        if (request.canSend()) {
            request.sender.send(request.listener, request.path, new DataRequest());
        } else {
            // Code 0 with "no network" goes to the listener's usual onFailure, so being offline
            // needs no separate path.
            listener.onFailure(0, "no network");
        }
    }

    /**
     * A new object on each call, so no two views share the same params.
     */
    static ViewGroup.LayoutParams params() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * AdLoadCallback extends AdStatusListener, so this variant only forwards its callback as the
     * listener.
     */
    public static void showInHouseAd(BannerAdData ad, Context context, ViewGroup.LayoutParams params, InHouse inHouse, LinearLayout layout, AdLoadCallback callback, String tag) {
        showInHouseBanner(ad, context, params, inHouse, layout, callback, tag);
    }

    /** Renders an image or web campaign into layout; a tap opens the link the tag names. */
    public static void showInHouseBanner(BannerAdData ad, Context context, ViewGroup.LayoutParams params, InHouse inHouse, LinearLayout layout, AdStatusListener listener, String tag) {
        // Because of equalsIgnoreCase, "Image" also takes the image branch; every other campType,
        // unknown ones included, is treated as web.
        if (inHouse.campType.equalsIgnoreCase("image")) {
            ImageView image = new ImageView(context);
            image.setLayoutParams(params);
            // Picasso loads asynchronously, so onAdLoaded below can run before the image appears.
            Picasso.get().load(inHouse.src).into(image);
            // The layout is not cleared first: the new view is added after anything it already
            // holds.
            layout.addView(image);
        } else {
            // With attachToRoot false, the inflated view gets layout params from its parent, and
            // addView below adds it exactly once.
            LinearLayout web = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ad_inhouse_web, layout, false);
            WebView webView = web.findViewById(R.id.inhouse_web);
            webView.loadData(String.valueOf(inHouse.html), "text/html", "UTF-8");
            layout.addView(web);
        }
        // Each tag writes clicklink into its own field and pairs it with its own listener class.
        // For example, clickBF stores it in alternateUrl with a FallbackClickListener, and any
        // unlisted tag uses clickUrl with a CampaignClickListener.
        switch (tag) {
            case "clickBH":
                ad.primaryLink = inHouse.clicklink;
                layout.setOnClickListener(new PrimaryLinkClickListener(ad, context));
                break;
            case "clickBR":
                ad.clickUrl = inHouse.clicklink;
                layout.setOnClickListener(new BannerClickListener(ad, context));
                break;
            case "clickBF":
                ad.alternateUrl = inHouse.clicklink;
                layout.setOnClickListener(new FallbackClickListener(ad, context));
                break;
            default:
                ad.clickUrl = inHouse.clicklink;
                layout.setOnClickListener(new CampaignClickListener(ad, context));
        }
        // Reported right after the view is added, whatever the later image or page load does.
        listener.onAdLoaded(layout);
    }

    /**
     * layout must already contain the inhouse_web view, such as the one added by the web branch of
     * showInHouseBanner. A null or empty html fails with ADS_INHOUSE and leaves the layout
     * unchanged, and a successful load makes no callback.
     */
    public static void loadWebContent(String campType, LinearLayout layout, String html, AdLoadCallback callback) {
        if (html == null || html.isEmpty()) {
            callback.onAdFailed(AdsEnum.ADS_INHOUSE, " Inhouse html null ");
            return;
        }
        ((WebView) layout.findViewById(R.id.inhouse_web)).loadData(html, "text/html", "UTF-8");
    }

    /** With no link of its own, a campaign opens its fallback target, if it has one. */
    public static void openFallback(BannerAdData ad, Context context) {
        if (ad.fallbackTarget != null && !ad.fallbackTarget.isEmpty()) {
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; a null or empty
            // target does nothing.
            AppShareHelper.open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(ad.fallbackTarget)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
