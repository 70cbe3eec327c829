// Stand-in for the Google Mobile Ads SDK (not served by Maven Central):
// an ad request that carries nothing.
package com.google.android.gms.ads;

/** An ad request; nothing is ever requested. */
public class AdRequest {

    private AdRequest() {
    }

    /** Builder of an {@link AdRequest}. */
    public static class Builder {

        /** Ignores the test device id. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /** @return the request */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
