/*
 * Public native banner listener that receives the loaded ad or an integer error, plus AdCallback's
 * no-network and no-ad notices.
 */
package ir.tapsell.sdk.mediation.callback;

import ir.tapsell.sdk.mediation.callback.internal.AdCallback;
import ir.tapsell.sdk.mediation.core.data.TapsellMediationNativeBannerAd;

public interface TapsellMediationNativeBannerListener extends AdCallback {
    void onSuccess(TapsellMediationNativeBannerAd ad);

    void onError(int errorCode);
}
