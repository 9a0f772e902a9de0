// Stand-in for the ironSource SDK's outlined log helper (the SDK is not served here): logs the
// built message under the tag.
package com.ironsource.sdk.controller;

import android.util.Log;

public final class i_2 {
    public static void f(StringBuilder builder, String message, String tag) {
        Log.d(tag, builder.append(message).toString());
    }
}
