// Stand-in for the Vungle SDK (com.vungle.warren), which no reachable registry serves: only the members the adapter
// calls. Everything answers later, on the main looper. init accepts any app id: isInitialized() turns true as
// InitCallback.onSuccess is posted. loadAd of a non-empty placement id loads a new ad (onAdLoad, canPlayAd turns true);
// an empty or null one gets onError. playAd of a loaded placement uses the ad up and reports onAdStart then
// onAdEnd(id, true, false); playAd of a placement with nothing loaded reports onError.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Vungle {

    private static volatile boolean initialized = false;
    private static final Set<String> loadedPlacements = new HashSet<>();

    public static void init(String appId, Context context, final InitCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (placementId == null || placementId.isEmpty()) {
                    callback.onError(placementId, new IllegalArgumentException("empty placement id"));
                } else {
                    loadedPlacements.add(placementId);
                    callback.onAdLoad(placementId);
                }
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loadedPlacements.contains(placementId);
    }

    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        final boolean loaded = loadedPlacements.remove(placementId);
        post(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    callback.onAdStart(placementId);
                    callback.onAdEnd(placementId, true, false);
                } else {
                    callback.onError(placementId, new IllegalStateException("no ad loaded for " + placementId));
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
