package ir.tapsell.sdk.mediation.callback;

import ir.tapsell.sdk.mediation.NoProguard;
import ir.tapsell.sdk.mediation.callback.internal.AdCallback;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;

/*
 * need to implement the following methods:
 * onAdReady
 * onNoNetwork
 * onNoAdAvailable
 * onError
 *
 * */
public interface TapsellMediationRequestAdCallback extends NoProguard, AdCallback {
    /**
     * onNoNetwork and onNoAdAvailable, listed above, come from AdCallback; only these two are
     * declared here.
     */
    void onAdReady(TapsellMediationAdItem adItem);

    void onError(int errorId, String message);
}
