// Stand-in for Google Mobile Ads' AdSize: the anchored adaptive banner size.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public final int width;

    AdSize(int width) {
        this.width = width;
    }

    /**
     * Only the width is kept; the SDK also works out a height.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width);
    }
}
