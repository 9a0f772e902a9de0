// Stand-in for Google Mobile Ads' RequestConfiguration: an empty configuration.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static class Builder {
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
