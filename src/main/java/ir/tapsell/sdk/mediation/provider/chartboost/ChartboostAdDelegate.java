package ir.tapsell.sdk.mediation.provider.chartboost;

import com.chartboost.sdk.CBImpressionError;
import com.chartboost.sdk.ChartboostDelegate;

import ir.tapsell.sdk.mediation.base.AdCallbackPair;
import ir.tapsell.sdk.mediation.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.mediation.core.MediationAdResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Chartboost delegate that routes events by location: cache results answer (once) the request
 * callback registered for the location, display, reward and dismiss events go to the show callback
 * registered for it. Load failures map to 103 for no ad, -100 for no internet and 0 otherwise.
 * A dismissed interstitial closes as completed, since it was displayed; a dismissed rewarded
 * video closes as completed only if its completion arrived first. The reward data is
 * Chartboost's reward amount as text.
 */
class ChartboostAdDelegate extends ChartboostDelegate {

    private final Map<String, AdRequestCallback> requestCallbacks = new HashMap<>();
    private final Map<String, AdCallbackPair> showCallbacks = new HashMap<>();
    private final Set<String> completedVideos = new HashSet<>();

    void setRequestCallback(String location, AdRequestCallback callback) {
        requestCallbacks.put(location, callback);
    }

    void setShowCallback(String location, AdCallbackPair pair) {
        showCallbacks.put(location, pair);
    }

    @Override
    public void didCacheInterstitial(String location) {
        cached(location);
    }

    @Override
    public void didCacheRewardedVideo(String location) {
        cached(location);
    }

    @Override
    public void didFailToLoadInterstitial(String location, CBImpressionError error) {
        failed(location, error);
    }

    @Override
    public void didFailToLoadRewardedVideo(String location, CBImpressionError error) {
        failed(location, error);
    }

    @Override
    public void didDisplayInterstitial(String location) {
        displayed(location);
    }

    @Override
    public void didDisplayRewardedVideo(String location) {
        displayed(location);
    }

    @Override
    public void didCompleteRewardedVideo(String location, int reward) {
        AdCallbackPair pair = showCallbacks.get(location);
        if (pair != null) {
            completedVideos.add(location);
            pair.getCallback().onReward(pair.getAdItem(), String.valueOf(reward));
        }
    }

    @Override
    public void didDismissInterstitial(String location) {
        closed(location, true);
    }

    @Override
    public void didDismissRewardedVideo(String location) {
        closed(location, completedVideos.remove(location));
    }

    private void cached(String location) {
        AdRequestCallback callback = requestCallbacks.remove(location);
        if (callback != null) {
            callback.onSuccess(MediationAdResult.create());
        }
    }

    private void failed(String location, CBImpressionError error) {
        AdRequestCallback callback = requestCallbacks.remove(location);
        if (callback != null) {
            callback.onFailed(failureCode(error));
        }
    }

    private void displayed(String location) {
        AdCallbackPair pair = showCallbacks.get(location);
        if (pair != null) {
            pair.getCallback().onAdOpened();
        }
    }

    private void closed(String location, boolean completed) {
        AdCallbackPair pair = showCallbacks.remove(location);
        if (pair != null) {
            pair.getCallback().onAdClosed(pair.getAdItem(), completed);
        }
    }

    private static int failureCode(CBImpressionError error) {
        if (error == CBImpressionError.NO_AD_FOUND) {
            return 103;
        } else if (error == CBImpressionError.INTERNET_UNAVAILABLE) {
            return -100;
        }
        return 0;
    }
}
