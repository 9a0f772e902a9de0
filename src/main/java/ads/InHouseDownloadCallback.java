/*
 * Receives the parsed in-house campaign and either renders it with BannerAdData.showInHouseAd,
 * reusing the context, layout params, layout and callback held by its InHouseResponseListener, or
 * reports an ADS_INHOUSE failure.
 */
package ads;

import engine.app.enginev4.AdsEnum;
import engine.app.server.v2.DataHubHandler;
import engine.app.server.v2.InHouse;

public final class InHouseDownloadCallback implements DataHubHandler.InHouseCallBack {
    public final InHouseResponseListener source;

    public InHouseDownloadCallback(InHouseResponseListener source) {
        this.source = source;
    }

    @Override
    public final void onInhouseDownload(InHouse inHouse) {
        // A null or empty campType counts as unusable and goes to the failure callback.
        if (inHouse.campType != null && !inHouse.campType.equals("")) {
            InHouseResponseListener source = this.source;
            BannerAdData.showInHouseAd(
                    source.campaign,
                    source.context,
                    source.layoutParams,
                    inHouse,
                    source.layout,
                    source.callback,
                    "clickNM");

        } else {
            this.source.callback.onAdFailed(AdsEnum.ADS_INHOUSE, " Inhouse campType null or not valid ");
        }
    }
}
