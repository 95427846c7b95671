// Stand-in for the Traxnet SDK (ee.traxnet.sdk), which no reachable registry serves: only the members the adapter calls.
package ee.traxnet.sdk;

public interface TraxnetAdShowListener {
    void onOpened(TraxnetAd ad);

    void onClosed(TraxnetAd ad);
}
