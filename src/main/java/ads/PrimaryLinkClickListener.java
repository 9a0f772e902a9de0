/*
 * Click handler that opens the owner's primaryLink in an activity that can view the URI. When the
 * link is null or empty, it calls BannerAdData.openFallback instead.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class PrimaryLinkClickListener implements View.OnClickListener {

    public final BannerAdData owner;
    public final Context context;

    public PrimaryLinkClickListener(BannerAdData owner, Context context) {

        this.owner = owner;
        this.context = context;
    }



    @Override
    public final void onClick(View view) {

        if (owner.primaryLink != null && !owner.primaryLink.isEmpty()) {

            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.primaryLink));
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an Activity,
            // such as an application context.
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browserIntent);
        } else {
            BannerAdData.openFallback(owner, context);
        }
    }
}
