package ir.tapsell.sdk.mediation.provider.mopub.a;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import ir.tapsell.sdk.mediation.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.mediation.core.MediationAdResult;

/**
 * Rewarded-video listener for a load: the first load result answers the request callback (MoPub's
 * error code goes on unchanged as the failure code), later ones are ignored. The listener is
 * static in MoPub, so the result of whichever unit answers first is taken. Show events are
 * ignored.
 */
public class a implements MoPubRewardedVideoListener {

    private final AdRequestCallback callback;
    private boolean answered = false;

    public a(AdRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        if (!answered) {
            answered = true;
            callback.onSuccess(MediationAdResult.create());
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        if (!answered) {
            answered = true;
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
