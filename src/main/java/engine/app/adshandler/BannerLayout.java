/*
 * LinearLayout used as the wrapper that banner listeners put a loaded ad view into before showing
 * it.
 */
package engine.app.adshandler;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public final class BannerLayout extends LinearLayout {

    public BannerLayout(Activity activity) {
        super(activity);
        LayoutInflater.from(activity);
    }

}
