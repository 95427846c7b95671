// Stand-in for the Traxnet SDK (ee.traxnet.sdk), which no reachable registry serves: only the members the adapter calls.
// Rewarded when the zone id contains "reward" (case-insensitive). show() reports, on the main looper, the listener's
// onOpened, then the global reward listener's onAdShowFinished(ad, true), then onClosed.
package ee.traxnet.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class TraxnetAd {

    private final String id;
    private final String zoneId;

    TraxnetAd(String id, String zoneId) {
        this.id = id;
        this.zoneId = zoneId;
    }

    public String getId() {
        return id;
    }

    public boolean isRewardedAd() {
        return zoneId.toLowerCase(Locale.ROOT).contains("reward");
    }

    public void show(Activity activity, TraxnetShowOptions options, final TraxnetAdShowListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(TraxnetAd.this);
                TraxnetRewardListener rewardListener = Traxnet.getRewardListener();
                if (rewardListener != null) {
                    rewardListener.onAdShowFinished(TraxnetAd.this, true);
                }
                listener.onClosed(TraxnetAd.this);
            }
        });
    }
}
