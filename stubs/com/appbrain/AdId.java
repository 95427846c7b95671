// Stand-in for the AppBrain SDK (com.appbrain), which no reachable registry serves: only the members the adapter calls.
package com.appbrain;

/**
 * Names the ad placement of an interstitial or banner.
 */
public class AdId {
    private final String id;

    private AdId(String id) {
        this.id = id;
    }

    public static AdId custom(String id) {
        return new AdId(id);
    }

    boolean isEmpty() {
        return id == null || id.isEmpty();
    }
}
