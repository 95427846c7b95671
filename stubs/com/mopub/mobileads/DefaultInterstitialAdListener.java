// Stand-in for the MoPub SDK's (com.mopub.mobileads) interstitial listener with empty defaults: callers override only
// the events they need.
package com.mopub.mobileads;

public class DefaultInterstitialAdListener {

    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
    }

    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
    }

    public void onInterstitialShown(MoPubInterstitial interstitial) {
    }

    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
    }
}
