/*
 * Base contract for a network adapter: it is initialized with its AdProviderResponse, then asked
 * to request ads or banners for a zone and to show a previously loaded ad item. Every result
 * travels through the callback interfaces, since no request or show method returns anything.
 * Native banners are optional, and subclasses that do not override that method answer with error
 * 300 at once. Provider info is stored by setInfo, and updateInfo, which AdProviderManager calls
 * before each dispatch, delegates to it unless overridden.
 */
package ir.tapsell.sdk.mediation.core;

import android.app.Activity;

import ir.tapsell.sdk.mediation.NoProguardName;
import ir.tapsell.sdk.mediation.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.NativeBannerRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.mediation.response.ad.AdProviderResponse;
import ir.tapsell.sdk.mediation.response.ad.ZoneProviderInfo;

public abstract class AdProvider implements NoProguardName {

    private AdProviderResponse info;

    public abstract void initialize(Activity activity, AdProviderResponse infoResponse);

    public abstract void requestAd(Activity activity, ZoneType zoneType, ZoneProviderInfo providerInfo,
                            AdRequestCallback adRequestCallback);

    public abstract void requestBannerAd(Activity activity, ZoneType zoneType, ZoneProviderInfo providerInfo,
                                  BannerRequestCallback bannerAdRequestCallback);

    // native banners are not supported by default
    public void requestNativeBannerAd(Activity activity, ZoneProviderInfo providerInfo,
                               NativeBannerRequestCallback nativeBannerAdRequestCallback)
    {
        // Runs synchronously on the caller's thread, with no request made to any network.
        nativeBannerAdRequestCallback.onError(300);
    }

    public abstract boolean isInitialized();

    public abstract void showAd(Activity activity, TapsellMediationAdItem adItem,
                         ShowAdCallback showAdCallback);

    /**
     * Stores the provider info.
     *
     * @param info AdProviderResponse
     */
    protected void setInfo(AdProviderResponse info) {
        this.info = info;
    }

    /**
     * By Default, Calls setInfo
     *
     * @param info AdProviderResponse
     */
    public void updateInfo(AdProviderResponse info) {
        setInfo(info);
    }
}
