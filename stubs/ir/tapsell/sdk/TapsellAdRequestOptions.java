// Stand-in for the Tapsell SDK (ir.tapsell.sdk), which no reachable registry serves: only the members the adapter calls.
package ir.tapsell.sdk;

public class TapsellAdRequestOptions {

    private int cacheType;

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }
}
