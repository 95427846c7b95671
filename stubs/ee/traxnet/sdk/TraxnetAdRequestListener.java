// Stand-in for the Traxnet SDK (ee.traxnet.sdk), which no reachable registry serves: only the members the adapter calls.
package ee.traxnet.sdk;

public interface TraxnetAdRequestListener {
    void onAdAvailable(TraxnetAd ad);

    void onError(String error);

    void onExpiring(TraxnetAd ad);

    void onNoAdAvailable();

    void onNoNetwork();
}
