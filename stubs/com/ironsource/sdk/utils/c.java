// Stand-in for the ironSource SDK's hash helper (the SDK is not served here): it has no hash to
// give, so callers take their own fallback.
package com.ironsource.sdk.utils;

public final class c {
    public static String a(String value) {
        throw new UnsupportedOperationException("ironSource SDK not present");
    }
}
