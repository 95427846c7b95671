// Stand-in for the MoPub SDK's (com.mopub.mobileads) banner view: only the members the adapter calls. loadAd() answers
// later, on the main looper: a non-empty unit id fills the view (onBannerLoaded with this view), an empty or null one
// gets onBannerFailed(NO_FILL).
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {

    private String adUnitId;
    private DefaultBannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
    }

    public void setBannerAdListener(DefaultBannerAdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        final String unitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (unitId == null || unitId.isEmpty()) {
                    listener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
                } else {
                    listener.onBannerLoaded(MoPubView.this);
                }
            }
        });
    }
}
