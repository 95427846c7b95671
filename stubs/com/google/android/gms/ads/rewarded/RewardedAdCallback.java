// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.rewarded), which no reachable registry serves: only the members the adapter calls.
package com.google.android.gms.ads.rewarded;

/**
 * Events of one RewardedAd.show.
 */
public abstract class RewardedAdCallback {

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public abstract void onUserEarnedReward(RewardItem reward);

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
