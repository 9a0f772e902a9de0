/*
 * Receives the in-house ad server response for a banner slot and passes its text to DataHubHandler
 * for parsing. An InHouseRenderCallback draws the parsed ad, reading back the five fields held
 * here. A server failure goes straight to the AdLoadCallback as an ADS_INHOUSE failure.
 */
package ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import engine.app.adshandler.AHandler;
import engine.app.enginev4.AdsEnum;
import engine.app.server.v2.DataHubHandler;
import callbacks.AdLoadCallback;
import requests.InHouseResponseCallback;

public final class InHouseBannerListener implements InHouseResponseCallback {

    public final BannerAdData owner;
    public final Context context;
    public final ViewGroup.LayoutParams params;
    public final LinearLayout layout;
    public final AdLoadCallback callback;

    public InHouseBannerListener(BannerAdData owner, Context context, ViewGroup.LayoutParams params, LinearLayout layout, AdLoadCallback callback) {

        this.owner = owner;
        this.context = context;
        this.params = params;
        this.layout = layout;
        this.callback = callback;
    }



    @Override
    public final void onSuccess(int code, Object response) {
        System.out.println("here is the response of INHOUSE " + response);
        // The response is converted with toString before parsing, so a null response throws here
        // instead of reaching the parser.
        new DataHubHandler().parseInHouseService(context, response.toString(), new InHouseRenderCallback(this));
    }

    @Override
    public final void onFailure(int code, String errMsg) {
        callback.onAdFailed(AdsEnum.ADS_INHOUSE, errMsg);
    }
}
