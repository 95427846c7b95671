/*
 * Each load overload starts at provider index 0. Each attempt's callback either passes a fill to
 * the caller or recurses with the next index. Banner and native attempts turn their provider's
 * no-network and no-ad signals into codes, so those go through the same fallback as other errors.
 * After the last provider fails, reportedAsAdCallback maps -100 and 103 to the caller's
 * onNoNetwork and onNoAdAvailable; any other code goes to onError.
 */
package ir.tapsell.sdk.mediation.core;

import android.app.Activity;
import android.view.View;

import ir.tapsell.sdk.mediation.callback.TapsellMediationRequestAdCallback;
import ir.tapsell.sdk.mediation.callback.internal.AdCallback;
import ir.tapsell.sdk.mediation.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.BannerViewListener;
import ir.tapsell.sdk.mediation.callback.internal.NativeBannerRequestCallback;
import ir.tapsell.sdk.mediation.core.data.TapsellMediationNativeBannerAd;
import ir.tapsell.sdk.mediation.response.ad.ZoneInfo;
import ir.tapsell.sdk.mediation.response.ad.ZoneProviderInfo;

/**
 * Tries a zone's providers in their config order. The first that fills answers the caller; a
 * failure hands on to the next, and the last failure's code tells the caller what went wrong.
 */
class AdLoader {
    /**
     * These are the codes that provider adapters such as AdmobAdProvider pass on for a network
     * error and for no fill.
     */
    private static final int NO_NETWORK = -100;
    private static final int NO_AD = 103;

    private final AdProviderManager adProviderManager;

    AdLoader(AdProviderManager adProviderManager) {
        this.adProviderManager = adProviderManager;
    }

    void load(Activity activity, ZoneInfo zoneInfo, String zoneId, TapsellMediationRequestAdCallback callback) {
        requestAd(activity, zoneInfo, zoneId, callback, 0);
    }

    void load(Activity activity, ZoneInfo zoneInfo, String zoneId, BannerViewListener callback) {
        requestBanner(activity, zoneInfo, callback, 0);
    }

    void load(Activity activity, ZoneInfo zoneInfo, String zoneId, NativeBannerRequestCallback callback) {
        requestNative(activity, zoneInfo, callback, 0);
    }

    private void requestAd(final Activity activity, final ZoneInfo zoneInfo, final String zoneId,
                           final TapsellMediationRequestAdCallback callback, final int index) {
        // get(index) needs the zone to list at least one provider, since every chain begins at 0.
        final ZoneProviderInfo providerInfo = zoneInfo.getProviders().get(index);
        adProviderManager.requestAd(activity, zoneInfo.getType(), providerInfo, new AdRequestCallback() {
            @Override
            public void onSuccess(MediationAdResult result) {
                // The item records the provider that filled and the zone id the caller asked for.
                callback.onAdReady(new TapsellMediationAdItem(providerInfo, zoneInfo, result, zoneId));
            }

            @Override
            public void onFailed(int errorCode) {
                // With three providers, a failure at index 1 retries index 2 because 2 < 3; a
                // failure at index 2 fails the test 3 < 3, so only that last code is reported.
                if (index + 1 < zoneInfo.getProviders().size()) {
                    requestAd(activity, zoneInfo, zoneId, callback, index + 1);
                } else if (!reportedAsAdCallback(errorCode, callback)) {
                    callback.onError(errorCode, "ad request failed with code " + errorCode);
                }
            }
        });
    }

    private void requestBanner(final Activity activity, final ZoneInfo zoneInfo,
                               final BannerViewListener callback, final int index) {
        adProviderManager.requestBannerAd(activity, zoneInfo.getType(), zoneInfo.getProviders().get(index), new BannerRequestCallback() {
            @Override
            public void onSuccess(View view) {
                callback.onRequestFilled(view);
            }

            @Override
            public void onNoAdAvailable() {
                // Sends no fill into this callback's own onError, so it takes the fallback path
                // instead of reaching the caller directly.
                onError(NO_AD);
            }

            @Override
            public void onNoNetwork() {
                onError(NO_NETWORK);
            }

            @Override
            public void onError(int errorCode) {
                if (index + 1 < zoneInfo.getProviders().size()) {
                    requestBanner(activity, zoneInfo, callback, index + 1);
                } else if (!reportedAsAdCallback(errorCode, callback)) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    private void requestNative(final Activity activity, final ZoneInfo zoneInfo,
                               final NativeBannerRequestCallback callback, final int index) {
        adProviderManager.requestNativeBannerAd(activity, zoneInfo.getProviders().get(index), new NativeBannerRequestCallback() {
            @Override
            public void onSuccess(TapsellMediationNativeBannerAd ad) {
                callback.onSuccess(ad);
            }

            @Override
            public void onNoAdAvailable() {
                onError(NO_AD);
            }

            @Override
            public void onNoNetwork() {
                onError(NO_NETWORK);
            }

            @Override
            public void onError(int errorCode) {
                if (index + 1 < zoneInfo.getProviders().size()) {
                    requestNative(activity, zoneInfo, callback, index + 1);
                } else if (!reportedAsAdCallback(errorCode, callback)) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    /**
     * Reports no network (-100) and no ad (103) through the callback's own methods.
     */
    private static boolean reportedAsAdCallback(int errorCode, AdCallback callback) {
        // Returns true when the callback's own method has reported the code; each caller uses
        // false to fall back to its onError.
        if (errorCode == NO_NETWORK) {
            callback.onNoNetwork();
        } else if (errorCode == NO_AD) {
            callback.onNoAdAvailable();
        } else {
            return false;
        }
        return true;
    }
}
