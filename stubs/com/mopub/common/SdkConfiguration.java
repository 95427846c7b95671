// Stand-in for the MoPub SDK's (com.mopub.common) start-up configuration: only the members the adapter calls. The
// stand-in SDK starts with any configuration, so it holds nothing.
package com.mopub.common;

public class SdkConfiguration {

    public static class Builder {

        public Builder(String adUnitId) {
        }

        public SdkConfiguration build() {
            return new SdkConfiguration();
        }
    }
}
