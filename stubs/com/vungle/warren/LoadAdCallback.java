// Stand-in for the Vungle SDK's (com.vungle.warren) load callback: the members the adapter overrides.
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
