package ir.tapsell.sdk.mediation.core.data;

import android.app.Activity;

import ir.tapsell.sdk.mediation.NoProguard;

/**
 * A native banner from a provider; the app reports its display and clicks back through it.
 */
public abstract class TapsellMediationNativeBannerAd implements NoProguard {
    private final String value;
    private final String providerZoneId;

    public TapsellMediationNativeBannerAd(String value, String providerZoneId) {
        this.value = value;
        this.providerZoneId = providerZoneId;
    }

    public String getValue() {
        return value;
    }

    public String getProviderZoneId() {
        return providerZoneId;
    }

    public abstract void onShown(Activity activity);

    public abstract void onClicked(Activity activity);
}
