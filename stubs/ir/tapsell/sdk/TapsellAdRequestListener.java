// Stand-in for the Tapsell SDK (ir.tapsell.sdk), which no reachable registry serves: only the members the adapter calls.
package ir.tapsell.sdk;

public interface TapsellAdRequestListener {
    void onAdAvailable(TapsellAd ad);

    void onError(String error);

    void onExpiring(TapsellAd ad);

    void onNoAdAvailable();

    void onNoNetwork();
}
