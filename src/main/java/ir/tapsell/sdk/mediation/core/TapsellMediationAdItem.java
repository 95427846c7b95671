/*
 * Holds one loaded ad: the provider entry that served it, its zone info, the provider's result and
 * the zone id. Only mediation-package code can construct it or mark it displayed.
 * AdProviderManager does the latter on the main thread just before handing it to the adapter. show
 * delegates to the static TapsellMediation.showAd, so it throws IllegalStateException until the
 * SDK is initialized.
 */
package ir.tapsell.sdk.mediation.core;

import android.app.Activity;

import ir.tapsell.sdk.mediation.NoProguard;
import ir.tapsell.sdk.mediation.TapsellMediation;
import ir.tapsell.sdk.mediation.callback.TapsellMediationShowAdCallback;
import ir.tapsell.sdk.mediation.response.ad.ZoneInfo;
import ir.tapsell.sdk.mediation.response.ad.ZoneProviderInfo;

public class TapsellMediationAdItem implements NoProguard {

    private final MediationAdResult result;
    private final ZoneProviderInfo providerInfo;
    private final ZoneInfo zoneInfo;
    private String zoneId;
    /**
     * Flips to true only, with no way back; a displayed item keeps reporting true.
     */
    private boolean displayed = false;

    /**
     * package-private constructor, do not use outside mediator.
     *
     * @param providerInfo is the response from server for getting this ad
     * @param result is the ad that is ready to show!
     */
    TapsellMediationAdItem(ZoneProviderInfo providerInfo, ZoneInfo zoneInfo, MediationAdResult result, String zoneId) {
        this.zoneInfo = zoneInfo;
        this.providerInfo = providerInfo;
        this.result = result;
        this.zoneId = zoneId;
    }

    public String getId() {
        // Joins the provider name and the result id with a colon, so provider "AdMob" with result
        // id "a1" gives "AdMob:a1"; null only when there is no provider info.
        return providerInfo == null ? null : getProvider() + ":" + getProviderId();
    }

    public String getProvider() {
        return providerInfo.getProvider();
    }

    public String getProviderId() {
        return result.getId();
    }

    public ZoneProviderInfo getProviderInfo() {
        return providerInfo;
    }

    public MediationAdResult getResult() {
        return result;
    }

    public String getZoneId() {
        return zoneId;
    }

    public ZoneType getZoneType() {
        return zoneInfo.getType();
    }

    public boolean isDisplayed() {
        return displayed;
    }

    void setDisplayed() {
        displayed = true;
    }

    public void show(Activity activity, TapsellMediationShowAdCallback showAdCallback) {
        TapsellMediation.showAd(activity, this, showAdCallback);
    }
}
