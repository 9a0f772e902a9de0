/*
 * Receives parsed in-house campaign data for the regular banner request. When the campaign type is
 * non-empty, it renders the banner through BannerAdData.showInHouseBanner, using the ad, context,
 * layout, container and listener held by its InHouseBannerRequestListener. Otherwise it reports an
 * in-house failure. It differs from the header-path callback only in the click label it passes.
 */
package ads;

import android.content.Context;
import android.view.ViewGroup;

import engine.app.enginev4.AdsEnum;
import engine.app.server.v2.DataHubHandler;
import engine.app.server.v2.InHouse;

public final class InHouseCallback implements DataHubHandler.InHouseCallBack {
    public final InHouseBannerRequestListener owner;

    public InHouseCallback(InHouseBannerRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onInhouseDownload(InHouse inHouse) {
        if (inHouse.campType != null
                && !inHouse.campType.equals("")) {
            BannerAdData ad = owner.ad;
            Context context = owner.context;
            ViewGroup.LayoutParams params = owner.layoutParams;
            BannerAdData.showInHouseBanner(
                    ad,
                    context,
                    params,
                    inHouse,
                    owner.container,
                    owner.listener,
                    "clickBR"
            );
        } else {
            owner.listener.onAdFailed(AdsEnum.ADS_INHOUSE, " Inhouse campType null or not valid ");
        }
    }
}
