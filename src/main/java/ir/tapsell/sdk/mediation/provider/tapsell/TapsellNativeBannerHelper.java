package ir.tapsell.sdk.mediation.provider.tapsell;

import android.app.Activity;

import ir.tapsell.sdk.mediation.base.helper.LogHelper;
import ir.tapsell.sdk.mediation.callback.internal.NativeBannerRequestCallback;
import ir.tapsell.sdk.mediation.response.ad.ZoneProviderInfo;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerAd;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerAdLoadListener;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

/**
 * Helpers for Tapsell's native banner object API. Callers check isAvailable() before using the
 * others, so this class loads the API's classes only when they are present.
 */
class TapsellNativeBannerHelper {

    /**
     * True when the Tapsell library in the app has the native banner object API.
     */
    static boolean isAvailable() {
        try {
            Class.forName("ir.tapsell.sdk.nativeads.TapsellNativeBannerAd");
            Class.forName("ir.tapsell.sdk.nativeads.TapsellNativeBannerAdLoadListener");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Requests one native banner for the zone and answers with a TapsellNativeAd holding it and its
     * content, or with onError(0) on failure.
     */
    static void requestNativeBanner(final String tag, Activity activity, final ZoneProviderInfo zoneInfo,
                  final NativeBannerRequestCallback callback) {
        TapsellNativeBannerManager.getNativeBannerAd(activity, zoneInfo.getProviderZoneId(),
                new TapsellNativeBannerAdLoadListener() {
                    @Override
                    public void onRequestFilled(TapsellNativeBannerAd ad) {
                        TapsellNativeAd nativeAd = new TapsellNativeAd(ad, ad.getTitle(), ad.getDescription(),
                                ad.getCallToAction(), ad.getPortraitImageUrl(), ad.getLandscapeImageUrl(),
                                ad.getIconUrl());
                        callback.onSuccess(new TapsellMediationTapsellNativeBannerAd(ad.getId(),
                                zoneInfo.getProviderZoneId(), nativeAd));
                    }

                    @Override
                    public void onRequestFailed(String error) {
                        LogHelper.debug(tag, "loading tapsell native banner error: " + error + " zone id: "
                                + zoneInfo.getProviderZoneId());
                        callback.onError(0);
                    }
                });
    }

    /**
     * Reports the native banner as shown.
     */
    static void reportShown(TapsellNativeBannerAd ad, Activity activity) {
        ad.reportAdShown(activity);
    }

    /**
     * Reports the native banner as clicked.
     */
    static void reportClicked(TapsellNativeBannerAd ad, Activity activity) {
        ad.reportAdClicked(activity);
    }
}
