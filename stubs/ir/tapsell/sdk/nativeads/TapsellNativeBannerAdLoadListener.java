// Stand-in for the Tapsell SDK (ir.tapsell.sdk), which no reachable registry serves: only the members the adapter calls.
package ir.tapsell.sdk.nativeads;

public interface TapsellNativeBannerAdLoadListener {
    void onRequestFilled(TapsellNativeBannerAd ad);

    void onRequestFailed(String error);
}
