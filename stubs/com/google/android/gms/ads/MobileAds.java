// Stand-in for Google Mobile Ads' MobileAds (the SDK is not served here): initialisation
// completes with no adapters; the request configuration is only kept.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    static RequestConfiguration requestConfiguration;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = Collections::emptyMap;
        // The listener runs at once, inside initialize. The SDK calls it only when initialisation
        // finishes.
        listener.onInitializationComplete(status);
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** Every load ends here: no fill, reported later on the main thread, as the SDK does. */
    static void noFill(Runnable report) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(report);
    }

    static LoadAdError noFillError() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.");
    }
}
