/*
 * Public banner listener for a fill notice or numeric error, plus AdCallback's notices.
 */
package ir.tapsell.sdk.mediation.callback;

import ir.tapsell.sdk.mediation.NoProguard;
import ir.tapsell.sdk.mediation.callback.internal.AdCallback;

public interface TapsellMediationBannerListener extends NoProguard, AdCallback {
    void onRequestFilled();
    void onError(int errorCode);
}
