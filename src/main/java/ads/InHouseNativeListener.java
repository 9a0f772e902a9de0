/*
 * Mirrors the banner listener for the native in-house path. A successful response's text is parsed
 * by DataHubHandler, and the result goes to an InHouseClickCallback that reads this object's
 * fields. A failure is reported to the callback as ADS_INHOUSE.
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

public final class InHouseNativeListener implements InHouseResponseCallback {


    public final BannerAdData owner;
    public final Context context;
    public final ViewGroup.LayoutParams params;
    public final LinearLayout layout;
    public final AdLoadCallback callback;

    /**
     * The callback arrives as AHandler.InHouseNativeCallback and is stored in an AdLoadCallback
     * field, so that type must be assignable to AdLoadCallback. Only AdLoadCallback methods are
     * used afterwards.
     */
    public InHouseNativeListener(BannerAdData owner, Context context, ViewGroup.LayoutParams params, LinearLayout layout, AHandler.InHouseNativeCallback callback ) {

        this.owner = owner;
        this.context = context;
        this.params = params;
        this.layout = layout;
        this.callback = callback;
    }


    @Override
    public final void onSuccess(int code, Object response) {

        System.out.println("here is the response of INHOUSE " + response);
        new DataHubHandler().parseInHouseService(context, response.toString(), new InHouseClickCallback(this));
    }


    @Override
    public final void onFailure(int code, String errMsg) {

        callback.onAdFailed(AdsEnum.ADS_INHOUSE, errMsg);
    }
}
