// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads.rewarded), which no reachable registry serves: only the members the adapter calls.
package com.google.android.gms.ads.rewarded;

/**
 * The reward a rewarded ad grants; the adapter reads nothing from it.
 */
public interface RewardItem {
}
