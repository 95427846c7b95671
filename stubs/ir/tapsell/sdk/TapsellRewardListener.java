// Stand-in for the Tapsell SDK (ir.tapsell.sdk), which no reachable registry serves: only the members the adapter calls.
package ir.tapsell.sdk;

public interface TapsellRewardListener {
    void onAdShowFinished(TapsellAd ad, boolean completed);
}
