/*
 * Native banner ad item for the Tapsell provider that forwards shown and clicked events to
 * TapsellNativeBannerHelper for the wrapped Tapsell native ad. Both reports are skipped when no
 * native ad was given or the helper is unavailable.
 */
package ir.tapsell.sdk.mediation.provider.tapsell;

import android.app.Activity;

import ir.tapsell.sdk.mediation.core.data.TapsellMediationNativeBannerAd;

public class TapsellMediationTapsellNativeBannerAd extends TapsellMediationNativeBannerAd {

    /**
     * Null for ads built from TapsellNativeBannerManager responses in TapsellAdProvider.
     */
    private TapsellNativeAd nativeAd;

    public TapsellMediationTapsellNativeBannerAd(String value, String providerZoneId, TapsellNativeAd nativeAd) {
        super(value, providerZoneId);
        this.nativeAd = nativeAd;
    }

    public TapsellNativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public void onShown(Activity activity) {
        if (nativeAd != null && TapsellNativeBannerHelper.isAvailable())
            TapsellNativeBannerHelper.reportShown(nativeAd.getAd(), activity);
    }

    @Override
    public void onClicked(Activity activity) {
        if (nativeAd != null && TapsellNativeBannerHelper.isAvailable())
            TapsellNativeBannerHelper.reportClicked(nativeAd.getAd(), activity);
    }
}
