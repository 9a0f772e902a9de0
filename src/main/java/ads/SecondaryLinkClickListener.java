/*
 * Click handler that opens the owner's secondaryLink, which InHouseRenderCallback sets from an
 * image ad's click link.
 */
package ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class SecondaryLinkClickListener implements View.OnClickListener {


    public final BannerAdData owner;
    public final Context context;

    public SecondaryLinkClickListener(BannerAdData owner, Context context) {

        this.owner = owner;
        this.context = context;
    }



    @Override
    public final void onClick(View view) {

        // Unlike the primary handler there is no fallback, so a null or empty link makes the click
        // do nothing.
        if (owner.secondaryLink != null && !owner.secondaryLink.isEmpty()) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(owner.secondaryLink));
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(browserIntent);
        }
    }
}
