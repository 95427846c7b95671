// Stand-in for the Vungle SDK's (com.vungle.warren) play callback: the members the adapter overrides.
package com.vungle.warren;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, Throwable throwable);
}
