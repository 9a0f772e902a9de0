/*
 * Renders a parsed in-house banner into the listener's layout and reports the result through its
 * AdLoadCallback. An "image" campType, matched in any case, adds an ImageView, loads src with
 * Picasso and stores the click link as the owner's secondaryLink. Any other non-empty campType
 * inflates the web banner layout and hands the HTML to BannerAdData.loadWebContent.
 */
package ads;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.m24apps.subscriptionmanager.expensemanager.autorenewal.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import engine.app.enginev4.AdsEnum;
import engine.app.server.v2.DataHubHandler;
import engine.app.server.v2.InHouse;

public final class InHouseRenderCallback implements DataHubHandler.InHouseCallBack {


    public final InHouseBannerListener owner;
    public InHouseRenderCallback(InHouseBannerListener owner) {

        this.owner = owner;

    }



    @Override
    public final void onInhouseDownload(InHouse inHouse) {

        // A null or empty campType shows nothing and is reported as an ADS_INHOUSE failure.
        if (inHouse.campType != null && !inHouse.campType.equals("")) {

            if (inHouse.campType.equalsIgnoreCase("image")) {
                final ImageView adImage = new ImageView(owner.context);
                adImage.setLayoutParams(owner.params);
                // The ImageView is added before src is checked, so it stays in the layout even
                // when the load is reported as failed.
                owner.layout.addView(adImage);

                if (inHouse.src != null && !inHouse.src.isEmpty()) {
                    // The target width follows the owner's banner view. NO_CACHE and NO_STORE skip
                    // reading from and writing to Picasso's memory cache, and R.drawable.blank
                    // shows until the image arrives.
                    Picasso.get().load(inHouse.src).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).resize(owner.owner.bannerView.getWidth(), adImage.getHeight()).placeholder(R.drawable.blank).into(adImage);
                    Drawable drawable = adImage.getDrawable();
                    owner.layout.setOrientation(LinearLayout.HORIZONTAL);
                    owner.layout.setBackground(drawable);
                    owner.callback.onAdLoaded(owner.layout);
                } else {
                    owner.callback.onAdFailed(AdsEnum.ADS_INHOUSE," INHOUSE SRC NULL ");
                }

                // The click link is stored whether or not src was present, and
                // SecondaryLinkClickListener later opens it.
                if (inHouse.clicklink != null && !inHouse.clicklink.isEmpty()) {
                    owner.owner.secondaryLink = inHouse.clicklink;
                }

            } else {
                // The layout is passed as parent only for layout params and is not attached here.
                // It is added once the web content load has started.
                LinearLayout inhouseWebBanner = (LinearLayout) LayoutInflater.from(owner.context).inflate(R.layout.ad_inhouse_web, owner.layout, false);
                BannerAdData.loadWebContent(inHouse.campType, inhouseWebBanner, inHouse.html, owner.callback);
                owner.layout.addView(inhouseWebBanner);
                owner.callback.onAdLoaded(owner.layout);
            }

        } else {
            owner.callback.onAdFailed(AdsEnum.ADS_INHOUSE, " Inhouse campType null or not valid ");
        }
    }
}
