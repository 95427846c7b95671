// Stand-in for the AppBrain SDK (com.appbrain), which no reachable registry serves: only the members the adapter calls.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A banner View. Each requestAd answers later on the main looper: an ad id with a non-empty name
 * gives an ad, a missing or empty one gives none.
 */
public class AppBrainBanner extends View {
    private AdId adId;
    private BannerListener bannerListener;

    public AppBrainBanner(Context context) {
        super(context);
    }

    public void setAdId(AdId adId) {
        this.adId = adId;
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (bannerListener != null) {
                    bannerListener.onAdRequestDone(adId != null && !adId.isEmpty());
                }
            }
        });
    }
}
