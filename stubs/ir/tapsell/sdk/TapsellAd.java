// Stand-in for the Tapsell SDK (ir.tapsell.sdk), which no reachable registry serves: only the members the adapter calls.
// Rewarded when the zone id contains "reward" (case-insensitive). show() reports, on the main looper, the listener's
// onOpened, then the global reward listener's onAdShowFinished(ad, true), then onClosed.
package ir.tapsell.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class TapsellAd {

    private final String id;
    private final String zoneId;

    TapsellAd(String id, String zoneId) {
        this.id = id;
        this.zoneId = zoneId;
    }

    public String getId() {
        return id;
    }

    public boolean isRewardedAd() {
        return zoneId.toLowerCase(Locale.ROOT).contains("reward");
    }

    public void show(Activity activity, TapsellShowOptions options, final TapsellAdShowListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOpened(TapsellAd.this);
                TapsellRewardListener rewardListener = Tapsell.getRewardListener();
                if (rewardListener != null) {
                    rewardListener.onAdShowFinished(TapsellAd.this, true);
                }
                listener.onClosed(TapsellAd.this);
            }
        });
    }
}
