/*
 * Static entry point that creates one MediationConfig and one TapsellMediationManager, then tells
 * the registered listeners that setup finished. The manager field doubles as the initialization
 * flag: isInitialized reads it, and setRewardCallback, requestAd and showAd throw
 * IllegalStateException until it is set. A second initialize call logs an error and returns
 * without rebuilding anything or notifying listeners again.
 */
package ir.tapsell.sdk.mediation;

import android.app.Activity;

import ir.tapsell.sdk.mediation.base.MediationConfig;
import ir.tapsell.sdk.mediation.base.helper.LogHelper;
import ir.tapsell.sdk.mediation.callback.TapsellMediationRequestAdCallback;
import ir.tapsell.sdk.mediation.callback.TapsellMediationRewardCallback;
import ir.tapsell.sdk.mediation.callback.TapsellMediationShowAdCallback;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;
import ir.tapsell.sdk.mediation.core.TapsellMediationManager;

import java.util.HashSet;
import java.util.Observer;
import java.util.Set;

public class TapsellMediation implements NoProguard {

    private static final String TAG = "TapsellMediation";

    private static MediationConfig baseManager;
    private static TapsellMediationManager tapsellMediationManager;
    /**
     * A HashSet, so adding the same observer twice keeps one entry, and the order of update calls
     * is unspecified.
     */
    private static Set<Observer> observers = new HashSet<>();

    //region initialize

    public static void addInitializeListener(Observer observer) {
        if (observer != null) {
            observers.add(observer);
        }
    }

    public static void removeInitializeListener(Observer observer) {
        observers.remove(observer);
    }

    private static void notifyObservers() {
        for (Observer observer : observers) {
            // Both arguments are null, so a listener learns only that initialization finished, not
            // any result or config.
            observer.update(null, null);
        }
    }

    public static boolean isInitialized() {
        return tapsellMediationManager != null;
    }

    public static void enableDebug() {
        LogHelper.enableDebug();
    }

    /**
     * Initialize the sdk. this method should be called for using other methods of the sdk
     *
     * @param appKey apikey for your app.
     * @param appName app's name
     * @param activity current activity on the app.
     */
    public static void initialize(String appKey, String appName, Activity activity) {
        // Checked before anything is assigned, so a repeated call leaves the existing config and
        // manager untouched.
        if (baseManager != null) {
            LogHelper.error(TAG, "TapsellMediation is already initialized!");
            return;
        }
        baseManager = new MediationConfig();
        baseManager.initialize(appKey, appName, activity);

        // Built after the config is initialized because the manager is handed that config;
        // listeners are notified only once both exist.
        tapsellMediationManager = new TapsellMediationManager(activity, baseManager);
        notifyObservers();
    }
    //endregion

    //region public API
    @SuppressWarnings("unused")
    public static MediationConfig getBaseManager() {
        return baseManager;
    }

    public static int getVersion() {
        // Before initialize this reports 2; afterwards the config supplies the value.
        return baseManager == null ? 2 : baseManager.getVersion();
    }

    public static void setRewardCallback(TapsellMediationRewardCallback callback) {
        checkInitialized();
        tapsellMediationManager.setRewardCallback(callback);
    }

    public static void requestAd(Activity activity, String zoneId, final TapsellMediationRequestAdCallback callback) {
        checkInitialized();
        tapsellMediationManager.requestAd(activity, zoneId, callback);
    }

    public static void showAd(Activity activity, TapsellMediationAdItem adItem,
                              TapsellMediationShowAdCallback showAdCallback) {
        checkInitialized();
        tapsellMediationManager.showAd(activity, adItem, showAdCallback);
    }

    /**
     * Returns null before initialize, because unlike the wrappers above it skips checkInitialized.
     */
    public static TapsellMediationManager getMediationManager() {
        return tapsellMediationManager;
    }
    //endregion

    //region private helpers

    private static void checkInitialized() {
        // Each public ad call runs this check first, so a missing initialize surfaces as this
        // message rather than a NullPointerException.
        if (tapsellMediationManager == null) {
            throw new IllegalStateException("Mediator is not initialized. use initialize function before using mediator");
        }
    }
    //endregion
}
