// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no reachable registry serves: only the members the adapter calls.
package com.google.android.gms.ads;

/**
 * Listener of interstitials and banners; every method is optional.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
