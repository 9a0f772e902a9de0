/*
 * Handles a tap on a fallback view. It opens the ad's alternate URL with a VIEW intent when one is
 * set. Otherwise it always hands the ad to BannerAdData.openFallback, without first checking the
 * fallback type or target.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class FallbackClickListener implements View.OnClickListener {
    public final BannerAdData ad;
    public final Context context;

    public FallbackClickListener(BannerAdData ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        if (ad.alternateUrl != null && !ad.alternateUrl.isEmpty()) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ad.alternateUrl));
            // Required when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        BannerAdData.openFallback(ad, context);
    }
}
