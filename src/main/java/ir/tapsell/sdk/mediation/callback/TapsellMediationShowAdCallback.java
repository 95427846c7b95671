/*
 * Public listener for showing an ad: opened, reward with item and zone id, closed with a
 * completion flag, or error with id and message.
 */
package ir.tapsell.sdk.mediation.callback;

import ir.tapsell.sdk.mediation.NoProguard;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;

public interface TapsellMediationShowAdCallback extends NoProguard {
    void onReward(TapsellMediationAdItem tapsellMediationAdItem, String zoneId);
    void onAdClosed(boolean completed);
    void onAdOpened();
    void onError(int errorId, String message);
}
