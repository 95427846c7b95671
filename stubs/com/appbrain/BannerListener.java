// Stand-in for the AppBrain SDK (com.appbrain), which no reachable registry serves: only the members the adapter calls.
package com.appbrain;

/**
 * Told once per AppBrainBanner.requestAd whether an ad could be shown.
 */
public interface BannerListener {
    void onAdRequestDone(boolean adAvailable);
}
