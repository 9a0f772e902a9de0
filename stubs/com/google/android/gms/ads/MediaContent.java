// Stand-in for Google Mobile Ads' MediaContent (an ad's media; none is ever loaded here).
package com.google.android.gms.ads;

public interface MediaContent {
    boolean hasVideoContent();

    VideoController getVideoController();
}
