/*
 * Internal outcome of a provider ad request: a MediationAdResult on success, otherwise an integer
 * failure code such as 104.
 */
package ir.tapsell.sdk.mediation.callback.internal;

import ir.tapsell.sdk.mediation.NoProguardName;
import ir.tapsell.sdk.mediation.core.MediationAdResult;

public interface AdRequestCallback extends NoProguardName {
    void onSuccess(MediationAdResult result);
    void onFailed(int errorCode);
}
