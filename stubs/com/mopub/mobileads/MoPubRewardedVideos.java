// Stand-in for the MoPub SDK's (com.mopub.mobileads) rewarded videos: only the members the adapter calls. There is one
// static listener, and each event goes to the listener set when the event is delivered. Everything answers later, on
// the main looper. A load of a non-empty unit id is filled (onRewardedVideoLoadSuccess, hasRewardedVideo turns true);
// an empty or null one gets onRewardedVideoLoadFailure(NO_FILL). A show of a loaded unit uses the video up and reports
// onRewardedVideoStarted, onRewardedVideoCompleted with a reward of 1 "reward", then onRewardedVideoClosed; a show of a
// unit with no loaded video reports onRewardedVideoPlaybackError(NO_FILL).
package com.mopub.mobileads;

import android.os.Handler;
import android.os.Looper;

import com.mopub.common.MoPubReward;

import java.util.HashSet;
import java.util.Set;

public class MoPubRewardedVideos {

    private static MoPubRewardedVideoListener listener;
    private static final Set<String> loadedUnits = new HashSet<>();

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static void loadRewardedVideo(final String adUnitId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) {
                        listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                    }
                } else {
                    loadedUnits.add(adUnitId);
                    if (listener != null) {
                        listener.onRewardedVideoLoadSuccess(adUnitId);
                    }
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loadedUnits.contains(adUnitId);
    }

    public static void showRewardedVideo(final String adUnitId) {
        final boolean loaded = loadedUnits.remove(adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (!loaded) {
                    listener.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.NO_FILL);
                    return;
                }
                listener.onRewardedVideoStarted(adUnitId);
                listener.onRewardedVideoCompleted(adUnitId, new MoPubReward("reward", 1));
                listener.onRewardedVideoClosed(adUnitId);
            }
        });
    }
}
