/*
 * Builds a new RequestConfiguration on every call with no options set, so the SDK defaults apply.
 */
package adconfig;

import com.google.android.gms.ads.RequestConfiguration;

/**
 * The request configuration set before each ad load.
 */
public final class RequestConfigProvider {
    public static RequestConfiguration getRequestConfiguration() {
        return new RequestConfiguration.Builder().build();
    }
}
