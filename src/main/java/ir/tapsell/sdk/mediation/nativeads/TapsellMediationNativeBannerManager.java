/*
 * getAd hands the request to the mediation manager's requestNative with an internal
 * NativeBannerRequestCallback. That callback forwards success, error, no network and no ad one by
 * one to the app's listener, with unchanged arguments, so the app sees only the public listener
 * type.
 */
package ir.tapsell.sdk.mediation.nativeads;

import android.app.Activity;

import ir.tapsell.sdk.mediation.NoProguard;
import ir.tapsell.sdk.mediation.TapsellMediation;
import ir.tapsell.sdk.mediation.callback.TapsellMediationNativeBannerListener;
import ir.tapsell.sdk.mediation.callback.internal.NativeBannerRequestCallback;
import ir.tapsell.sdk.mediation.core.data.TapsellMediationNativeBannerAd;

/**
 * Requests native banners of a NativeBanner zone.
 */
public class TapsellMediationNativeBannerManager implements NoProguard {

    public static void getAd(Activity activity, String zoneId, final TapsellMediationNativeBannerListener listener) {
        // The listener is final so that the anonymous adapter can capture it; each answer reaches
        // the app only through it.
        TapsellMediation.getMediationManager().requestNative(activity, zoneId, new NativeBannerRequestCallback() {
            @Override
            public void onSuccess(TapsellMediationNativeBannerAd ad) {
                listener.onSuccess(ad);
            }

            @Override
            public void onError(int errorCode) {
                listener.onError(errorCode);
            }

            @Override
            public void onNoNetwork() {
                listener.onNoNetwork();
            }

            @Override
            public void onNoAdAvailable() {
                listener.onNoAdAvailable();
            }
        });
    }
}
