// Stand-in for the MoPub SDK's (com.mopub.mobileads) rewarded-video listener: the load and show events
// MoPubRewardedVideos reports.
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

public interface MoPubRewardedVideoListener {
    void onRewardedVideoLoadSuccess(String adUnitId);

    void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode);

    void onRewardedVideoStarted(String adUnitId);

    void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode);

    void onRewardedVideoCompleted(String adUnitId, MoPubReward reward);

    void onRewardedVideoClosed(String adUnitId);
}
