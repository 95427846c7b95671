// Stand-in for the Vungle SDK's (com.vungle.warren) init callback: the members the adapter overrides.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
