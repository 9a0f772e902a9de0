/*
 * Handles the response of an in-house ad request. On success it gives the response text to
 * DataHubHandler for parsing, along with an InHouseDownloadCallback that reads this object's
 * fields to render the result. On failure it forwards the message to the load callback as an
 * ADS_INHOUSE error.
 */
package ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import engine.app.enginev4.AdsEnum;
import engine.app.server.v2.DataHubHandler;

import callbacks.AdLoadCallback;
import requests.InHouseResponseCallback;

public final class InHouseResponseListener implements InHouseResponseCallback {
    public final BannerAdData campaign;
    public final AdLoadCallback callback;
    public final Context context;
    public final ViewGroup.LayoutParams layoutParams;
    public final LinearLayout layout;

    public InHouseResponseListener(BannerAdData bannerAdLoader_Campaign, Context context, ViewGroup.LayoutParams layoutParams, LinearLayout linearLayout, AdLoadCallback bannerAdLoader_AdLoadCallback) {
        this.campaign = bannerAdLoader_Campaign;
        this.context = context;
        this.layoutParams = layoutParams;
        this.layout = linearLayout;
        this.callback = bannerAdLoader_AdLoadCallback;
    }

    @Override
    public final void onFailure(int i, String str) {
        // The integer code is dropped; only the message reaches the callback.
        this.callback.onAdFailed(AdsEnum.ADS_INHOUSE, str);
    }

    @Override
    public final void onSuccess(int i, Object obj) {
        System.out.println("here is the response of INHOUSE " + obj);
        // Parsing works on the string form of the response object.
        new DataHubHandler().parseInHouseService(this.context, obj.toString(), new InHouseDownloadCallback(this));
    }

}
