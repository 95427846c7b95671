// Stand-in for the Traxnet SDK (ee.traxnet.sdk), which no reachable registry serves: only the members the adapter calls.
// Requests for a non-empty zone id are filled with a new TraxnetAd (new unique id) on the main looper; an empty or null
// zone id gets onNoAdAvailable. An ad is rewarded when its zone id contains "reward" (case-insensitive). A show reports
// the show listener's onOpened, then the global reward listener's onAdShowFinished(ad, true), then onClosed.
package ee.traxnet.sdk;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Traxnet {

    private static TraxnetRewardListener rewardListener;

    public static void initialize(Application application, TraxnetConfiguration configuration, String appKey) {
    }

    public static void setRewardListener(TraxnetRewardListener listener) {
        rewardListener = listener;
    }

    static TraxnetRewardListener getRewardListener() {
        return rewardListener;
    }

    public static void requestAd(Context context, final String zoneId, TraxnetAdRequestOptions options,
                                 final TraxnetAdRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (zoneId == null || zoneId.isEmpty()) {
                    listener.onNoAdAvailable();
                } else {
                    listener.onAdAvailable(new TraxnetAd(UUID.randomUUID().toString(), zoneId));
                }
            }
        });
    }
}
