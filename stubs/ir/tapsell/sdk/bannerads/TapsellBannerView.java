// Stand-in for the Tapsell SDK (ir.tapsell.sdk), which no reachable registry serves: only the members the adapter calls.
// The view starts loading when constructed and answers its event listener later, on the main looper: onRequestFilled
// for a non-empty zone id, onNoAdAvailable for an empty or null one.
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class TapsellBannerView extends FrameLayout {

    private TapsellBannerViewEventListener eventListener;

    public TapsellBannerView(Context context, TapsellBannerType type, final String zoneId) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (eventListener == null) {
                    return;
                }
                if (zoneId == null || zoneId.isEmpty()) {
                    eventListener.onNoAdAvailable();
                } else {
                    eventListener.onRequestFilled();
                }
            }
        });
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        this.eventListener = listener;
    }
}
