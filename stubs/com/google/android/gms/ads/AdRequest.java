// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no reachable registry serves: only the members the adapter calls.
package com.google.android.gms.ads;

/**
 * Carries nothing; the error codes are what load listeners receive.
 */
public class AdRequest {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
