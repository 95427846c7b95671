// Stand-in for the Unity Ads SDK (com.unity3d.ads), which no reachable registry serves: only the members the adapter
// calls and the enum constants it names. initialize is synchronous and accepts any game id. Once initialized, a
// non-empty placement is always ready (READY); an empty or null one is NOT_AVAILABLE, and before initialize a non-empty
// one is WAITING. show posts, on the main looper, to the listener given at initialize: onUnityAdsStart then
// onUnityAdsFinish(COMPLETED) for a ready placement, or only onUnityAdsFinish(ERROR) for one that is not ready.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    public enum PlacementState {
        READY,
        NO_FILL,
        NOT_AVAILABLE,
        DISABLED,
        WAITING
    }

    public enum FinishState {
        COMPLETED,
        SKIPPED,
        ERROR
    }

    /**
     * The adapter names only the type; the stand-in reports no such errors.
     */
    public enum UnityAdsError {
    }

    private static boolean initialized = false;
    private static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean isReady(String placementId) {
        return getPlacementState(placementId) == PlacementState.READY;
    }

    public static PlacementState getPlacementState(String placementId) {
        if (placementId == null || placementId.isEmpty()) {
            return PlacementState.NOT_AVAILABLE;
        }
        return initialized ? PlacementState.READY : PlacementState.WAITING;
    }

    public static void show(Activity activity, final String placementId) {
        final boolean ready = isReady(placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ready) {
                    listener.onUnityAdsStart(placementId);
                    listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                } else {
                    listener.onUnityAdsFinish(placementId, FinishState.ERROR);
                }
            }
        });
    }
}
