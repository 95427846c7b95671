// Stand-in for the Tapsell SDK (ir.tapsell.sdk), which no reachable registry serves: only the members the adapter calls.
// Requests for a non-empty zone id are filled with a new TapsellAd (new unique id) on the main looper; an empty or null
// zone id gets onNoAdAvailable. An ad is rewarded when its zone id contains "reward" (case-insensitive). A show reports
// the show listener's onOpened, then the global reward listener's onAdShowFinished(ad, true), then onClosed.
package ir.tapsell.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Tapsell {

    private static TapsellRewardListener rewardListener;

    public static void initializeAndStart(Activity activity, TapsellConfiguration configuration, String appKey) {
    }

    public static void initialize(Application application, TapsellConfiguration configuration, String appKey) {
    }

    public static void setRewardListener(TapsellRewardListener listener) {
        rewardListener = listener;
    }

    static TapsellRewardListener getRewardListener() {
        return rewardListener;
    }

    public static void requestAd(Context context, final String zoneId, TapsellAdRequestOptions options,
                                 final TapsellAdRequestListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (zoneId == null || zoneId.isEmpty()) {
                    listener.onNoAdAvailable();
                } else {
                    listener.onAdAvailable(new TapsellAd(UUID.randomUUID().toString(), zoneId));
                }
            }
        });
    }
}
