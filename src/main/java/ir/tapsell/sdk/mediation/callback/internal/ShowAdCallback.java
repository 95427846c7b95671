/*
 * Internal show-flow listener; unlike the public one, onAdClosed also carries the item, and
 * onReward passes a data string instead of a zone id.
 */
package ir.tapsell.sdk.mediation.callback.internal;

import ir.tapsell.sdk.mediation.NoProguardName;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;

public interface ShowAdCallback extends NoProguardName {
    void onAdOpened();
    void onReward(TapsellMediationAdItem adItem, String data);
    void onAdClosed(TapsellMediationAdItem adItem, boolean completed);
    void onError(int errorCode, String message);
}
