// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.rewarded), which no reachable registry serves: only the members the adapter calls.
package com.google.android.gms.ads.rewarded;

/**
 * Answer to RewardedAd.loadAd; errorCode is one of AdRequest's ERROR_CODE_ constants.
 */
public abstract class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
