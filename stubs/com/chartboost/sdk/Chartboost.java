// Stand-in for the Chartboost SDK (com.chartboost.sdk), which no reachable registry serves: only the members the adapter
// calls. Start-up accepts anything. Every event goes, later and on the main looper, to the delegate set when the event
// is delivered. Caching a non-empty location stores a new ad for it (didCacheInterstitial / didCacheRewardedVideo, and
// has... turns true); an empty or null location gets didFailToLoad...(NO_AD_FOUND). Showing a cached ad uses it up and
// reports didDisplay..., for a rewarded video didCompleteRewardedVideo(location, 1), then didDismiss...; showing a
// location with nothing cached does nothing.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    private static ChartboostDelegate delegate;
    private static final Set<String> interstitials = new HashSet<>();
    private static final Set<String> rewardedVideos = new HashSet<>();

    public static void startWithAppId(Context context, String appId, String appSignature) {
    }

    public static void onCreate(Activity activity) {
    }

    public static void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    public static void cacheInterstitial(final String location) {
        post(new Runnable() {
            @Override
            public void run() {
                if (location == null || location.isEmpty()) {
                    if (delegate != null) {
                        delegate.didFailToLoadInterstitial(location, CBImpressionError.NO_AD_FOUND);
                    }
                } else {
                    interstitials.add(location);
                    if (delegate != null) {
                        delegate.didCacheInterstitial(location);
                    }
                }
            }
        });
    }

    public static void cacheRewardedVideo(final String location) {
        post(new Runnable() {
            @Override
            public void run() {
                if (location == null || location.isEmpty()) {
                    if (delegate != null) {
                        delegate.didFailToLoadRewardedVideo(location, CBImpressionError.NO_AD_FOUND);
                    }
                } else {
                    rewardedVideos.add(location);
                    if (delegate != null) {
                        delegate.didCacheRewardedVideo(location);
                    }
                }
            }
        });
    }

    public static void showInterstitial(final String location) {
        if (!interstitials.remove(location)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.didDisplayInterstitial(location);
                    delegate.didDismissInterstitial(location);
                }
            }
        });
    }

    public static void showRewardedVideo(final String location) {
        if (!rewardedVideos.remove(location)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) {
                    delegate.didDisplayRewardedVideo(location);
                    delegate.didCompleteRewardedVideo(location, 1);
                    delegate.didDismissRewardedVideo(location);
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
