/*
 * Adapts Unity Ads to the AdProvider contract, with the provider itself passed as the Unity Ads
 * listener in initialize. Requests and shows are tracked by placement id in two maps. requestAd
 * answers from the placement's readiness or state, and onUnityAdsReady answers a request only
 * while its callback is still stored. showAd stores the callback that onUnityAdsStart and
 * onUnityAdsFinish report to. Initialization state is read from UnityAds, and banner requests
 * always fail with 102.
 */
package ir.tapsell.sdk.mediation.provider.unity;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import ir.tapsell.sdk.mediation.base.AdCallbackPair;
import ir.tapsell.sdk.mediation.base.helper.LogHelper;
import ir.tapsell.sdk.mediation.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.mediation.core.AdProvider;
import ir.tapsell.sdk.mediation.core.MediationAdResult;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;
import ir.tapsell.sdk.mediation.core.ZoneType;
import ir.tapsell.sdk.mediation.response.ad.AdProviderResponse;
import ir.tapsell.sdk.mediation.response.ad.ZoneProviderInfo;

import java.util.HashMap;
import java.util.Map;

public class UnityAdsAdProvider extends AdProvider implements IUnityAdsListener {

    public static final String[] Dependencies = new String[]{
            "com.unity3d.ads.IUnityAdsListener",
            "com.unity3d.ads.UnityAds"
    };


    /**
     * Keyed by placement id. A new request or show for the same placement replaces the stored
     * callback; a request callback is removed once it has been answered.
     */
    private Map<String, AdRequestCallback> requestAdCallbackMap = new HashMap<>();
    /**
     * Entries are replaced by the next showAd for the same placement and are never removed. A
     * later start or finish event for that placement therefore reaches the last stored callback.
     */
    private Map<String, AdCallbackPair> showAdCallbackMap = new HashMap<>();

    /**
     * Stores info on every call and calls UnityAds.initialize, with this as the listener, only
     * while UnityAds reports that it is not initialized. Exceptions are swallowed, so a failure
     * shows only as isInitialized staying false.
     */
    @Override
    public void initialize(Activity activity, AdProviderResponse info) {
        synchronized (this) {
            setInfo(info);
            if (!isInitialized()) {
                try {
                    UnityAds.initialize(activity, info.getKey(), this);
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return UnityAds.isInitialized();
    }

    /**
     * Removing the callback means each stored request is answered at most once. The result carries
     * no ad object, because showAd plays by placement id alone.
     */
    @Override
    public void onUnityAdsReady(String placementId) {
        AdRequestCallback requestAdCallback = requestAdCallbackMap.remove(placementId);
        if (requestAdCallback != null) {
            requestAdCallback.onSuccess(MediationAdResult.create());
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        AdCallbackPair adCallbackPair = showAdCallbackMap.get(placementId);
        if (adCallbackPair != null) {
            ShowAdCallback showAdCallback = adCallbackPair.getCallback();
            if (showAdCallback != null) {
                showAdCallback.onAdOpened();
            }
        }
    }

    /**
     * COMPLETED reports a completed close and, for RewardedVideo zones, a reward carrying the
     * mediation zone id. SKIPPED reports a close that was not completed, and ERROR reports 301.
     * Any other state, or a missing pair or callback, reports nothing.
     */
    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        AdCallbackPair adCallbackPair = showAdCallbackMap.get(placementId);
        if (adCallbackPair != null) {
            ShowAdCallback showAdCallback = adCallbackPair.getCallback();
            if (showAdCallback != null) {
                if (result == UnityAds.FinishState.COMPLETED) {
                    showAdCallback.onAdClosed(adCallbackPair.getAdItem(), true);
                    if (adCallbackPair.getAdItem().getZoneType() == ZoneType.RewardedVideo) {
                        showAdCallback.onReward(adCallbackPair.getAdItem(), adCallbackPair.getAdItem().getZoneId());
                    }
                } else if (result == UnityAds.FinishState.SKIPPED) {
                    showAdCallback.onAdClosed(adCallbackPair.getAdItem(), false);
                } else if (result == UnityAds.FinishState.ERROR) {
                    showAdCallback.onError(301, "show error!");
                }
            }
        }

    }

    /**
     * Unity Ads errors are not passed on to any request or show callback.
     */
    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
    }

    /**
     * A placement that is already ready succeeds at once. Otherwise the current state decides:
     * READY succeeds, NO_FILL gives 103, NOT_AVAILABLE 102, DISABLED 101, and WAITING or any other
     * state 0. For example, a placement still loading reports WAITING and fails with 0 right away
     * instead of waiting for onUnityAdsReady.
     */
    @Override
    public void requestAd(Activity activity, ZoneType zoneType, ZoneProviderInfo info, AdRequestCallback callback) {
        String placementId = info.getProviderZoneId();
        boolean adReady = UnityAds.isReady(placementId);
        if (adReady) {
            callback.onSuccess(MediationAdResult.create());
        } else {
            // Stored before the state check, and removed once the state below has answered it, so
            // a later onUnityAdsReady for this placement does not answer it again.
            requestAdCallbackMap.put(placementId, callback);
            UnityAds.PlacementState placementState = UnityAds.getPlacementState(placementId);
            Log.d("UnityAdProvider", "PlacementState: " + placementState + " placementid: " +
                    placementId);
            switch (placementState) {
                case READY:
                    callback.onSuccess(MediationAdResult.create());
                    break;
                case NO_FILL:
                    callback.onFailed(103);
                    LogHelper.debug("UnityAdProvider", "UnityAds: no ad ready! " + placementId);
                    break;
                case NOT_AVAILABLE:
                    callback.onFailed(102);
                    LogHelper.debug("UnityAdProvider", "UnityAds: not available! " +
                            placementId);
                    break;
                case DISABLED:
                    callback.onFailed(101);
                    LogHelper.debug("UnityAdProvider", "UnityAds: disabled! " + placementId);
                    break;
                case WAITING:
                    callback.onFailed(0);
                    LogHelper.debug("UnityAdProvider", "UnityAds: waiting! " + placementId);
                    break;
                default:
                    callback.onFailed(0);
                    LogHelper.debug("UnityAdProvider", "UnityAds: unknown error! " + placementId);
                    break;
            }
            requestAdCallbackMap.remove(placementId);
        }
    }

    @Override
    public void requestBannerAd(Activity activity, ZoneType zoneType, ZoneProviderInfo info, BannerRequestCallback callback) {
        LogHelper.debug("UnityAdProvider", "UnityAds: unity ads does not support banner ad");
        callback.onError(102);
    }

    /**
     * The callback is stored before UnityAds.show so the start and finish events can find it. The
     * ad plays by placement id alone, and the item's result is not read.
     */
    @Override
    public void showAd(Activity activity, TapsellMediationAdItem adItem, ShowAdCallback callback) {
        String placementId = adItem.getProviderInfo().getProviderZoneId();
        showAdCallbackMap.put(placementId, new AdCallbackPair(adItem, callback));
        UnityAds.show(activity, placementId);
    }

    /**
     * Replaces info under the same lock as initialize. A null argument is ignored and keeps the
     * previous info.
     */
    @Override
    public void updateInfo(AdProviderResponse info) {
        synchronized (this) {
            if (info != null)
                setInfo(info);
        }
    }


}
