/*
 * Receives parsed in-house campaign data for the header-banner path. When the campaign type is
 * non-empty, it renders the banner through BannerAdData.showInHouseBanner, using the ad, context,
 * layout, container and listener captured by its owning InHouseBannerLoadListener. A missing or
 * empty campaign type is reported to that listener as an in-house failure instead.
 */
package ads;

import android.content.Context;
import android.view.ViewGroup;

import engine.app.enginev4.AdsEnum;
import engine.app.server.v2.DataHubHandler;
import engine.app.server.v2.InHouse;

public final class InHouseBannerCallback implements DataHubHandler.InHouseCallBack {
    public final InHouseBannerLoadListener owner;

    public InHouseBannerCallback(InHouseBannerLoadListener owner) {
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
                    "clickBH"
            );
        } else {
            owner.listener.onAdFailed(AdsEnum.ADS_INHOUSE, " Inhouse campType null or not valid ");
        }
    }
}
