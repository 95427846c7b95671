// Stand-in for the Traxnet SDK (ee.traxnet.sdk), which no reachable registry serves: only the members the adapter calls.
// The view starts loading when constructed and answers its event listener later, on the main looper: onRequestFilled
// for a non-empty zone id, onNoAdAvailable for an empty or null one.
package ee.traxnet.sdk.bannerads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class TraxnetBannerView extends FrameLayout {

    private TraxnetBannerViewEventListener eventListener;

    public TraxnetBannerView(Context context, TraxnetBannerType type, final String zoneId) {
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

    public void setEventListener(TraxnetBannerViewEventListener listener) {
        this.eventListener = listener;
    }
}
