/*
 * Composite AdProvider that routes each call to the concrete adapter registered under the provider
 * id named in the zone config. On construction it instantiates each bundled adapter whose required
 * classes load, initializes those that have an entry in the config's provider map, and repeats
 * that initialization whenever the ConfigManager notifies its observers. Each request or show
 * records the activity weakly, lazily initializes the target adapter, refreshes its info and
 * dispatches to it on the main thread. An unknown or unready adapter is reported through the
 * callback with 104 on request paths and 300 on show.
 */
package ir.tapsell.sdk.mediation.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import ir.tapsell.sdk.mediation.base.ConfigManager;
import ir.tapsell.sdk.mediation.base.helper.LogHelper;
import ir.tapsell.sdk.mediation.base.helper.StringHelper;
import ir.tapsell.sdk.mediation.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.NativeBannerRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.mediation.provider.admob.AdmobAdProvider;
import ir.tapsell.sdk.mediation.provider.appbrain.AppBrainAdProvider;
import ir.tapsell.sdk.mediation.provider.chartboost.ChartboostAdProvider;
import ir.tapsell.sdk.mediation.provider.mopub.MoPubAdProvider;
import ir.tapsell.sdk.mediation.provider.tapsell.TapsellAdProvider;
import ir.tapsell.sdk.mediation.provider.traxnet.TraxnetAdProvider;
import ir.tapsell.sdk.mediation.provider.unity.UnityAdsAdProvider;
import ir.tapsell.sdk.mediation.provider.vungle.VungleAdProvider;
import ir.tapsell.sdk.mediation.response.ad.AdConfigs;
import ir.tapsell.sdk.mediation.response.ad.AdProviderResponse;
import ir.tapsell.sdk.mediation.response.ad.ZoneProviderInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class AdProviderManager extends AdProvider {
    /**
     * Keys are the ids given to addIfDependencyExists or addAdProvider; they must match the
     * config's provider map keys, or lookups return null and requests fail with 104.
     */
    private Map<String, AdProvider> providerMap;
    private ConfigManager configManager;
    /**
     * Weak so the manager does not keep a finished activity alive; each request or show replaces
     * it, and config-change reinitialization reads it.
     */
    private WeakReference<Activity> lastActivity;
    /**
     * Bound to the main looper, so posted runnables execute on the UI thread whatever thread
     * called in.
     */
    private Handler handler;

    AdProviderManager(Activity activity, ConfigManager configManager) {
        providerMap = new HashMap<>();
        this.configManager = configManager;
        handler = new Handler(Looper.getMainLooper());
        lastActivity = new WeakReference<>(activity);
        // Adapters must be registered before initializeAdProviders runs, because that step only
        // initializes adapters already in providerMap; an adapter whose no-argument constructor
        // throws propagates out of this constructor.
        addDefaultProviders();
        initializeAdProviders(activity);
        addConfigObserver();
    }

    private void addConfigObserver() {
        configManager.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // If the activity has been collected, a config change initializes nothing, and
                // adapters are instead initialized lazily by the next request, which supplies a
                // fresh activity.
                if (lastActivity != null && lastActivity.get() != null) {
                    initializeAdProviders(lastActivity.get());
                }
            }
        });
    }

    private void addDefaultProviders() {
        // An adapter is added only when every class in its Dependencies array loads, and the
        // literal ids here are the keys the server config must use.
        addIfDependencyExists("Tapsell", TapsellAdProvider.Dependencies, TapsellAdProvider.class);
        addIfDependencyExists("Traxnet", TraxnetAdProvider.Dependencies, TraxnetAdProvider.class);
        addIfDependencyExists("AdMob", AdmobAdProvider.Dependencies, AdmobAdProvider.class);
        addIfDependencyExists("Unity", UnityAdsAdProvider.Dependencies, UnityAdsAdProvider.class);
        addIfDependencyExists("Vungle", VungleAdProvider.Dependencies, VungleAdProvider.class);
        addIfDependencyExists("Chartboost", ChartboostAdProvider.Dependencies, ChartboostAdProvider.class);
        addIfDependencyExists("MoPub", MoPubAdProvider.Dependencies, MoPubAdProvider.class);
        addIfDependencyExists("AppBrain", AppBrainAdProvider.Dependencies, AppBrainAdProvider.class);
    }

    private AdProvider getInitializedProvider(String providerId, Activity activity) {
        // The registered adapter is returned after initializing it if it reports not ready and
        // config info exists. Null comes back when no adapter has this id, or when it is unready
        // and the config lacks the id; for example "AdMob" registered but missing from config logs
        // a debug line and yields null, so requestAd answers 104.
        AdProvider adProvider = providerMap.get(providerId);
        if (adProvider != null && !adProvider.isInitialized()) {
            AdProviderResponse info = getProviderInfo(providerId);
            if (info == null) {
                LogHelper.debug("AdProviderManager", "Provider not found: " + providerId);
                return null;
            }
            adProvider.initialize(activity, info);
        }
        return adProvider;// got adProvider here but doesnt check initialize true
    }

    private AdProviderResponse getProviderInfo(String providerId) {
        AdConfigs config = configManager.getConfig().getAdConfigs();
        // Null when the config has no provider map at all; otherwise the entry for this id, which
        // is null when the id is absent.
        return config.getProviders() == null ? null :
                config.getProviders().get(providerId);
    }

    private void initializeAdProviders(Activity activity) {
        // Iterates config entries, not registered adapters, so config ids without a bundled
        // adapter are skipped without a log line, and adapters absent from config stay
        // uninitialized.
        Map<String, AdProviderResponse> providerResponseMap = configManager.getConfig().getAdConfigs().getProviders();
        //initializing mediators that are not initialized and have response.
        if (providerResponseMap != null && !providerResponseMap.isEmpty()) {
            for (Map.Entry<String, AdProviderResponse> entry : providerResponseMap.entrySet()) {
                getInitializedProvider(entry.getKey(), activity);
            }
        }
    }

    private void runOnMainThread(Runnable runnable) {
        // On the UI thread the runnable runs synchronously before the caller returns; from any
        // other thread it is queued, so callers cannot assume the adapter has been called yet.
        if (Looper.getMainLooper().getThread().equals(Thread.currentThread())) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void addAdProvider(String providerId, AdProvider adProvider) {
        // Null providers and ids rejected by StringHelper.isEmpty are ignored; a repeated id
        // replaces the earlier provider.
        if (adProvider != null && !StringHelper.isEmpty(providerId)) {
            providerMap.put(providerId, adProvider);
            LogHelper.debug("AdProviderManager", "Added ad provider: " + providerId);
        }
    }

    public void addIfDependencyExists(String providerId, String[] dependencies, Class<? extends AdProvider> clazz) {
        // Every dependency is probed even after one fails, so each missing class gets its own log
        // line before the single summary; with two of three missing, two class lines and one
        // summary are logged and nothing is instantiated.
        boolean exception = false;
        if (dependencies == null) {
            // A null array counts as no dependencies, so the adapter is instantiated without any
            // class check.
            dependencies = new String[]{};
        }
        for (String dependency : dependencies) {
            try {
                // Class.forName also runs the found class's static initializers.
                Class.forName(dependency);
            } catch (ClassNotFoundException e) {
                LogHelper.error("AdProviderManager", "Provider class not found. provider: " + providerId + " class: " + dependency);
                exception = true;
            }
        }
        if (exception) {
            LogHelper.error("AdProviderManager", "Provider Dependencies not found: " + providerId);
            return;
        }
        try {
            // Uses the adapter's public no-argument constructor; the two caught failures only log
            // and skip the adapter.
            addAdProvider(providerId, clazz.newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
            LogHelper.error("AdProviderManager", "Could not add Provider: " + providerId);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogHelper.error("AdProviderManager", "Could not add Provider: " + providerId);
        }
    }

    @Override
    public void initialize(Activity activity, AdProviderResponse infoResponse) {
        // this class will initialize other providers.
        // so this does nothing.
    }

    @Override
    public boolean isInitialized() {
        // Reported ready unconditionally; readiness of the individual adapters is checked on every
        // request instead.
        return true;
    }

    @Override
    public void requestAd(final Activity activity, final ZoneType zoneType, final ZoneProviderInfo providerInfo,
                   final AdRequestCallback adRequestCallback) {
        // Recorded before validation, so even a failed request updates the activity used for later
        // config-driven reinitialization.
        lastActivity = new WeakReference<>(activity);
        String providerId = providerInfo.getProvider();
        final AdProvider adProvider = getInitializedProvider(providerId, activity);
        // Looked up again because initializeAdProviders skips adapters that are already ready;
        // pushing the entry through updateInfo is how refreshed config reaches them.
        final AdProviderResponse info = getProviderInfo(providerId);
        // Covers both an unknown id and an adapter that is still not ready after initialize;
        // either way the callback fires synchronously on the calling thread.
        if (adProvider == null || !adProvider.isInitialized()) {
            // this means there is some config mistake
            adRequestCallback.onFailed(104);
        } else {
            // Runs on the calling thread before the dispatch, so the adapter already holds the
            // current info when its request method runs.
            adProvider.updateInfo(info);
            // Only the adapter call is moved to the main thread; the thread on which callbacks
            // fire depends on each adapter.
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    adProvider.requestAd(activity, zoneType, providerInfo, adRequestCallback);
                }
            });
        }
    }

    @Override
    public void requestBannerAd(final Activity activity, final ZoneType zoneType, final ZoneProviderInfo providerInfo, final BannerRequestCallback bannerAdRequestCallback) {
        lastActivity = new WeakReference<>(activity);
        String providerId = providerInfo.getProvider();
        final AdProvider adProvider = getInitializedProvider(providerId, activity);
        final AdProviderResponse infoResponse = getProviderInfo(providerId);
        // Same routing as requestAd, but failure goes to onError(104) instead of onFailed.
        if (adProvider == null || !adProvider.isInitialized()) {
            // this means there is some config mistake
            bannerAdRequestCallback.onError(104);
        } else {
            adProvider.updateInfo(infoResponse);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    adProvider.requestBannerAd(activity, zoneType, providerInfo, bannerAdRequestCallback);
                }
            });
        }
    }

    @Override
    public void requestNativeBannerAd(final Activity activity, final ZoneProviderInfo providerInfo,
                               final NativeBannerRequestCallback nativeBannerAdRequestCallback) {
        lastActivity = new WeakReference<>(activity);
        String providerId = providerInfo.getProvider();
        final AdProvider adProvider = getInitializedProvider(providerId, activity);
        final AdProviderResponse infoResponse = getProviderInfo(providerId);
        // Adapters without native support pass this check and then answer with error 300 from
        // AdProvider's default method.
        if (adProvider == null || !adProvider.isInitialized()) {
            // this means there is some config mistake
            nativeBannerAdRequestCallback.onError(104);
        } else {
            adProvider.updateInfo(infoResponse);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    adProvider.requestNativeBannerAd(activity, providerInfo, nativeBannerAdRequestCallback);
                }
            });
        }
    }

    @Override
    public void showAd(final Activity activity, final TapsellMediationAdItem adItem, final ShowAdCallback showAdCallback) {
        lastActivity = new WeakReference<>(activity);
        // The id comes from the item's stored ZoneProviderInfo, so a show goes to the same adapter
        // that loaded the ad.
        String providerId = adItem.getProviderInfo().getProvider();
        final AdProvider adProvider = getInitializedProvider(providerId, activity);
        final AdProviderResponse infoResponse = getProviderInfo(providerId);
        // Show failures use code 300 with a message, unlike the 104 used on the request paths.
        if (adProvider == null || !adProvider.isInitialized()) {
            // this means there is some config mistake
            showAdCallback.onError(300, "provider not initialized!!" );
        } else {
            adProvider.updateInfo(infoResponse);
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Set inside the runnable before the adapter's showAd, so the item counts as
                    // displayed even if showing then fails, and only once the posted runnable
                    // actually runs.
                    adItem.setDisplayed();
                    adProvider.showAd(activity, adItem, showAdCallback);
                }
            });
        }
    }

    @Override
    public void updateInfo(AdProviderResponse info) {
        // provider info is kept per provider, nothing to store here.
    }

}
