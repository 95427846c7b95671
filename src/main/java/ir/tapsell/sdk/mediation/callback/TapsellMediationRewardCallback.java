/*
 * Single-method listener told that an ad item's reward is ready, with a message.
 */
package ir.tapsell.sdk.mediation.callback;

import ir.tapsell.sdk.mediation.NoProguard;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;

public interface TapsellMediationRewardCallback extends NoProguard {
    void onRewardReady(TapsellMediationAdItem adItem, String message);
}
