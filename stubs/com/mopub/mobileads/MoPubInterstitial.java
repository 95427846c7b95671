// Stand-in for the MoPub SDK's (com.mopub.mobileads) interstitial: only the members the adapter calls. load() answers
// later, on the main looper: a non-empty unit id is filled (onInterstitialLoaded, isReady() turns true), an empty or
// null one gets onInterstitialFailed(NO_FILL). show() of a ready interstitial uses it up, logs "shown <unit id>" under
// tag MoPubInterstitial, then reports onInterstitialShown and onInterstitialDismissed; a show while not ready does nothing.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPubInterstitial {

    private final String adUnitId;
    private DefaultInterstitialAdListener listener;
    private boolean ready = false;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(DefaultInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    if (listener != null) {
                        listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                    }
                } else {
                    ready = true;
                    if (listener != null) {
                        listener.onInterstitialLoaded(MoPubInterstitial.this);
                    }
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i("MoPubInterstitial", "shown " + adUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialShown(MoPubInterstitial.this);
                    listener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
    }
}
