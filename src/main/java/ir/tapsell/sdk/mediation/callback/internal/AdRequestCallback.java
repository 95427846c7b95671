package ir.tapsell.sdk.mediation.callback.internal;

import ir.tapsell.sdk.mediation.NoProguardName;
import ir.tapsell.sdk.mediation.core.d;

/**
 * Failures carry only an int code; the manager reports 104 for unusable providers.
 */
public interface AdRequestCallback extends NoProguardName {
    void onSuccess(d result);
    void onFailed(int errorCode);
}
