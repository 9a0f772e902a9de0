/*
 * Handles a tap on an in-house banner. A non-empty click URL is opened with a VIEW intent.
 * Otherwise the ad's fallback is opened through BannerAdData.openFallback, but only when both the
 * fallback type and the fallback target are non-empty. If neither case applies, the tap does
 * nothing.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerAdData ad;
    public final Context context;

    public BannerClickListener(BannerAdData ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        if (ad.clickUrl != null && !ad.clickUrl.isEmpty()) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ad.clickUrl));
            // Required when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        if (ad.fallbackType != null
                && !ad.fallbackType.isEmpty()
                && ad.fallbackTarget != null
                && !ad.fallbackTarget.isEmpty()) {
            BannerAdData.openFallback(ad, context);
        }
    }
}
