// Stand-in for the AppBrain SDK (com.appbrain), which no reachable registry serves: only the members the adapter calls.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * One interstitial. preload answers later on the main looper: an ad id with a non-empty name loads
 * a new ad, a missing or empty one fails with NO_FILL. show returns false when nothing is loaded;
 * otherwise it uses the ad up and reports presented, then dismissed (not clicked), to the listener
 * set at that time.
 */
public class InterstitialBuilder {
    private AdId adId;
    private InterstitialListener listener;
    private boolean loaded = false;

    private InterstitialBuilder() {
    }

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        this.adId = adId;
        return this;
    }

    public InterstitialBuilder setListener(InterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    public void preload(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adId == null || adId.isEmpty()) {
                    if (listener != null) {
                        listener.onAdFailedToLoad(InterstitialListener.InterstitialError.NO_FILL);
                    }
                } else {
                    loaded = true;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                }
            }
        });
    }

    public boolean show(Context context) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPresented();
                    listener.onDismissed(false);
                }
            }
        });
        return true;
    }
}
