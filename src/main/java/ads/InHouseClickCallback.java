/*
 * Handles a parsed in-house ad on the native path. A null or empty campType fails with
 * ADS_INHOUSE. Otherwise the ad, together with the listener's owner, context, params, layout and
 * callback, goes to BannerAdData.showInHouseAd with the tag "clickBF".
 */
package ads;

import engine.app.enginev4.AdsEnum;
import engine.app.server.v2.DataHubHandler;
import engine.app.server.v2.InHouse;

public final class InHouseClickCallback implements DataHubHandler.InHouseCallBack {

    public final InHouseNativeListener owner;
    public InHouseClickCallback(InHouseNativeListener owner) {

        this.owner = owner;
    }


    @Override
    public final void onInhouseDownload(InHouse inHouse) {

        if (inHouse.campType == null || inHouse.campType.equals("")) {
            owner.callback.onAdFailed(AdsEnum.ADS_INHOUSE," Inhouse campType null or not valid ");
        } else {
            BannerAdData.showInHouseAd(owner.owner, owner.context, owner.params, inHouse , owner.layout, owner.callback , "clickBF");
        }
    }
}
