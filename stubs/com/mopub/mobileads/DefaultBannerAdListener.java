// Stand-in for the MoPub SDK's (com.mopub.mobileads) banner listener with empty defaults: callers override only the
// events they need.
package com.mopub.mobileads;

public class DefaultBannerAdListener {

    public void onBannerLoaded(MoPubView banner) {
    }

    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
    }
}
