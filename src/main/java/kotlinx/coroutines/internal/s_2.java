package kotlinx.coroutines.internal;

import android.util.Log;

/** The debug log line that the decompiled files call under this name. */
public final class s_2 {
    private s_2() {
    }

    public static void P(String message) {
        Log.d("subsi", String.valueOf(message));
    }
}
