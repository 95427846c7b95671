/*
 * Adapts the Chartboost SDK to the mediation AdProvider contract for interstitial and
 * rewarded-video zones, and refuses banner requests at once. initialize starts Chartboost once per
 * instance and installs the shared delegate. requestAd either reports an ad that is already cached
 * or starts caching and leaves the callback with the delegate under the zone id. showAd likewise
 * registers the show callback with the delegate before asking Chartboost to display. The zone id
 * from the provider info keys both request and show callbacks.
 */
package ir.tapsell.sdk.mediation.provider.chartboost;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;

import ir.tapsell.sdk.mediation.base.AdCallbackPair;
import ir.tapsell.sdk.mediation.base.helper.LogHelper;
import ir.tapsell.sdk.mediation.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.mediation.core.AdProvider;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;
import ir.tapsell.sdk.mediation.core.ZoneType;
import ir.tapsell.sdk.mediation.core.MediationAdResult;
import ir.tapsell.sdk.mediation.response.ad.AdProviderResponse;
import ir.tapsell.sdk.mediation.response.ad.ZoneProviderInfo;

public class ChartboostAdProvider extends AdProvider {

    /**
     * Fully qualified names of the Chartboost classes this provider calls.
     */
    public static final String[] Dependencies = {
        "com.chartboost.sdk.Chartboost"
    };

    /**
     * Set only after every Chartboost start call has returned without an exception; written under
     * the instance lock in initialize.
     */
    private boolean initialized = false;
    /**
     * Single delegate for this provider, installed into Chartboost in initialize and holding
     * per-zone request and show callbacks.
     */
    private ChartboostAdDelegate delegate = new ChartboostAdDelegate();

    @Override
    public void initialize(Activity activity, AdProviderResponse providerResponse) {
        setInfo(providerResponse);
        synchronized (this) {
            if (!initialized) {
                try {
                    // The app id comes from the provider key and the signature from the
                    // APP_SIGNATURE option, which is null when absent.
                    Chartboost.startWithAppId(activity, providerResponse.getKey(), providerResponse.getOption("APP_SIGNATURE", null));
                    Chartboost.onCreate(activity);
                    Chartboost.setDelegate(delegate);
                    initialized = true;
                } catch (Exception e) {
                    // Any exception from the three calls leaves the provider uninitialized, so a
                    // later initialize retries the whole sequence.
                    initialized = false;
                }
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void requestAd(Activity activity, ZoneType zoneType, ZoneProviderInfo zoneInfo, final AdRequestCallback adRequestCallback) {
        final String zoneId = zoneInfo.getProviderZoneId();
        // Zone types other than Interstitial and RewardedVideo return without calling the
        // callback.
        if (zoneType == ZoneType.Interstitial) {
            if (Chartboost.hasInterstitial(zoneId)) {
                Log.d("ChartboostAdProvider", "requestAd: AD READY");
                adRequestCallback.onSuccess(MediationAdResult.create());
            } else {
                // Caching is started before the callback is stored, so the outcome reaches
                // adRequestCallback only through the delegate's entry for this zone id.
                Chartboost.cacheInterstitial(zoneId);
                Log.d("ChartboostAdProvider", "requestAd: CACHED");
                delegate.setRequestCallback(zoneId, adRequestCallback);
            }
        } else if (zoneType == ZoneType.RewardedVideo) {
            if (Chartboost.hasRewardedVideo(zoneId)) {
                adRequestCallback.onSuccess(MediationAdResult.create());
            } else {
                Chartboost.cacheRewardedVideo(zoneId);
                delegate.setRequestCallback(zoneId, adRequestCallback);
            }
        }
    }

    @Override
    public void requestBannerAd(Activity activity, ZoneType zoneType, ZoneProviderInfo zoneInfo, BannerRequestCallback bannerRequestCallback) {
        LogHelper.debug("ChartboostAdProvider", "ChartBoost: chartboost does not support banner ad");
        bannerRequestCallback.onError(102);
    }

    @Override
    public void showAd(Activity activity, TapsellMediationAdItem adItem, ShowAdCallback showAdCallback) {
        Log.d("ChartboostAdProvider", "showAd");

        ZoneType zoneType = adItem.getZoneType();
        final String zoneId = adItem.getProviderInfo().getProviderZoneId();
        if (zoneType == ZoneType.Interstitial) {
            if (Chartboost.hasInterstitial(zoneId)) {
                // The callback pair is stored before showInterstitial, so it is in place before
                // any event from this show.
                delegate.setShowCallback(zoneId, new AdCallbackPair(adItem, showAdCallback));
                Log.d("ChartboostAdProvider", "showing interstital ad");
                Chartboost.showInterstitial(zoneId);
            } else {
                // Error 300 is reported when no cached ad exists for the zone, the same code the
                // rewarded branch uses.
                showAdCallback.onError(300, "Ad not ready!");
            }
        } else if (zoneType == ZoneType.RewardedVideo) {
            if (Chartboost.hasRewardedVideo(zoneId)) {
                delegate.setShowCallback(zoneId, new AdCallbackPair(adItem, showAdCallback));
                Chartboost.showRewardedVideo(zoneId);
            } else {
                showAdCallback.onError(300, "Ad not ready!");
            }
        }

    }

    @Override
    public void updateInfo(AdProviderResponse adProviderResponse) {
        synchronized (this) {
            // A null response keeps the current info.
            if (adProviderResponse != null)
                setInfo(adProviderResponse);
        }
    }
}
