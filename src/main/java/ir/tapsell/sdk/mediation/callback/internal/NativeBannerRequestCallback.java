/*
 * Internal native banner outcome; AdProvider's default requestNativeBannerAd reports error 300
 * through it.
 */
package ir.tapsell.sdk.mediation.callback.internal;

import ir.tapsell.sdk.mediation.core.data.TapsellMediationNativeBannerAd;

public interface NativeBannerRequestCallback extends AdCallback {
    void onSuccess(TapsellMediationNativeBannerAd ad);

    void onError(int errorCode);
}
