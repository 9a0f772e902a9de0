/*
 * Click handler for a campaign view: it opens the campaign's click URL with a VIEW intent, or
 * calls BannerAdData.openFallback when that URL is null or empty.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class CampaignClickListener implements View.OnClickListener {
    public final BannerAdData campaign;
    public final Context context;

    public CampaignClickListener(BannerAdData bannerAdLoader_Campaign, Context context2) {
        this.campaign = bannerAdLoader_Campaign;
        this.context = context2;
    }

    @Override
    public final void onClick(View view) {
        String str = this.campaign.clickUrl;
        if (str == null || str.isEmpty()) {
            BannerAdData.openFallback(this.campaign, this.context);
            return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(this.campaign.clickUrl));
        // NEW_TASK lets startActivity work when the stored context is not an Activity, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }
}
