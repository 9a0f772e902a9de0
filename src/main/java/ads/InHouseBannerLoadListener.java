/*
 * Handles the network response for the in-house header banner. A failure goes straight to the
 * status listener. A success is logged, its string form is parsed by a new DataHubHandler, and the
 * result is passed to InHouseBannerCallback, which reads this object's fields to place the banner.
 * The fields therefore hold everything needed to render it later.
 */
package ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import adlistener.AdStatusListener;
import engine.app.adshandler.AHandler;
import engine.app.enginev4.AdsEnum;
import engine.app.server.v2.DataHubHandler;
import requests.InHouseResponseCallback;

public final class InHouseBannerLoadListener implements InHouseResponseCallback {
    public final BannerAdData ad;
    public final Context context;
    public final ViewGroup.LayoutParams layoutParams;
    public final LinearLayout container;
    public final AdStatusListener listener;

    public InHouseBannerLoadListener(BannerAdData ad, Context context, ViewGroup.LayoutParams layoutParams,
                                     LinearLayout container, AHandler.InHouseHeaderListener listener) {
        this.ad = ad;
        this.context = context;
        this.layoutParams = layoutParams;
        this.container = container;
        this.listener = listener;
    }

    @Override
    public final void onFailure(int errorCode, String errorMsg) {
        listener.onAdFailed(AdsEnum.ADS_INHOUSE, errorMsg);
    }

    @Override
    public final void onSuccess(int responseCode, Object responseObj) {
        System.out.println("here is the response of INHOUSE banner header " + responseObj);
        DataHubHandler dataHubHandler = new DataHubHandler();
        // responseObj must not be null here, since toString is called on it directly.
        dataHubHandler.parseInHouseService(context, responseObj.toString(), new InHouseBannerCallback(this));
    }
}
