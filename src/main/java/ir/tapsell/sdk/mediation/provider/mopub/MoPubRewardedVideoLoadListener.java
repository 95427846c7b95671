package ir.tapsell.sdk.mediation.provider.mopub;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import ir.tapsell.sdk.mediation.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.mediation.core.MediationAdResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Rewarded-video listener for a load: each unit's first load result answers that unit's request
 * callback (MoPub's error code goes on unchanged as the failure code), later ones are ignored.
 * The listener is static in MoPub, so the callbacks are kept here by unit id for whichever load
 * listener is set when a result comes. Show events are ignored.
 */
public class MoPubRewardedVideoLoadListener implements MoPubRewardedVideoListener {

    private static final Map<String, AdRequestCallback> callbacks = new HashMap<>();

    public MoPubRewardedVideoLoadListener(String adUnitId, AdRequestCallback callback) {
        callbacks.put(adUnitId, callback);
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        AdRequestCallback callback = callbacks.remove(adUnitId);
        if (callback != null) {
            callback.onSuccess(MediationAdResult.create());
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        AdRequestCallback callback = callbacks.remove(adUnitId);
        if (callback != null) {
            callback.onFailed(errorCode.getIntCode());
        }
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
    }

    @Override
    public void onRewardedVideoCompleted(String adUnitId, MoPubReward reward) {
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
    }
}
