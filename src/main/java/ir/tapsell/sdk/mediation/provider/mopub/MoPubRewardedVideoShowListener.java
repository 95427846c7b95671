package ir.tapsell.sdk.mediation.provider.mopub;

import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;

import ir.tapsell.sdk.mediation.base.AdCallbackPair;

/**
 * Rewarded-video listener for a show: started opens the ad, completed rewards it with
 * "<amount> <label>", closed closes it as completed only if completed came first, and a playback
 * error is reported as 301 with MoPub's error code as the message. Load events are ignored.
 */
public class MoPubRewardedVideoShowListener implements MoPubRewardedVideoListener {

    private final AdCallbackPair pair;
    private boolean completed = false;

    public MoPubRewardedVideoShowListener(AdCallbackPair pair) {
        this.pair = pair;
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        pair.getCallback().onAdOpened();
    }

    @Override
    public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
        pair.getCallback().onError(301, String.valueOf(errorCode));
    }

    @Override
    public void onRewardedVideoCompleted(String adUnitId, MoPubReward reward) {
        completed = true;
        pair.getCallback().onReward(pair.getAdItem(), reward.getAmount() + " " + reward.getLabel());
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        pair.getCallback().onAdClosed(pair.getAdItem(), completed);
    }
}
