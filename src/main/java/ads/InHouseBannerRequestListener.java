/*
 * Handles the network response for the regular in-house banner request. It differs from the
 * header-banner listener only in its log text, in accepting any AdStatusListener, and in handing
 * the parsed result to InHouseCallback. A failure is passed straight to the listener. A success is
 * parsed by a new DataHubHandler, and the banner is then placed using this object's stored fields.
 */
package ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import adlistener.AdStatusListener;
import engine.app.enginev4.AdsEnum;
import engine.app.server.v2.DataHubHandler;
import requests.InHouseResponseCallback;

public final class InHouseBannerRequestListener implements InHouseResponseCallback {
    public final BannerAdData ad;
    public final Context context;
    public final ViewGroup.LayoutParams layoutParams;
    public final LinearLayout container;
    public final AdStatusListener listener;

    public InHouseBannerRequestListener(BannerAdData ad, Context context, ViewGroup.LayoutParams layoutParams,
                                        LinearLayout container, AdStatusListener listener) {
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
        System.out.println("here is the response of INHOUSE " + responseObj);
        DataHubHandler dataHubHandler = new DataHubHandler();
        // responseObj must not be null here, since toString is called on it directly.
        dataHubHandler.parseInHouseService(context, responseObj.toString(), new InHouseCallback(this));
    }
}
