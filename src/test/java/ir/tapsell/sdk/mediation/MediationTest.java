package ir.tapsell.sdk.mediation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.unity3d.ads.UnityAds;

import ir.tapsell.sdk.mediation.base.helper.LogHelper;
import ir.tapsell.sdk.mediation.callback.TapsellMediationBannerListener;
import ir.tapsell.sdk.mediation.callback.TapsellMediationNativeBannerListener;
import ir.tapsell.sdk.mediation.callback.TapsellMediationRequestAdCallback;
import ir.tapsell.sdk.mediation.callback.TapsellMediationShowAdCallback;
import ir.tapsell.sdk.mediation.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.mediation.core.AdProvider;
import ir.tapsell.sdk.mediation.core.MediationAdResult;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;
import ir.tapsell.sdk.mediation.core.ZoneType;
import ir.tapsell.sdk.mediation.core.data.TapsellMediationNativeBannerAd;
import ir.tapsell.sdk.mediation.response.ad.AdProviderResponse;
import ir.tapsell.sdk.mediation.response.ad.ZoneProviderInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import mediationserver.MediationServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test against the mediation server stand-in on the port of the library's server address setting. The
 * server knows APP_KEY; its config names every network of the build, "Own" (the test's own network, OwnProvider)
 * and "Missing", which the build lacks. Each network N has the zones N-Interstitial, N-RewardedVideo, N-Banner and
 * N-Empty (an Interstitial with an empty network zone id); MoPub has a second rewarded zone, MoPub-RewardedVideo-2.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MediationTest {
    static final String APP_KEY = "test-app";
    static final String[] NETWORKS = {"Tapsell", "Traxnet", "AdMob", "Unity", "Vungle", "Chartboost", "MoPub", "AppBrain",
            "Own", "Missing"};
    static final String[] TYPES = {"Interstitial", "RewardedVideo", "Banner"};

    protected MediationServer server;
    protected Activity activity;

    /**
     * A zone: its type, then provider id and network zone id pairs in the order they are tried.
     */
    static String zone(String id, String type, String... providers) {
        StringBuilder json = new StringBuilder("\"" + id + "\":{\"type\":\"" + type + "\",\"providers\":[");
        for (int i = 0; i < providers.length; i += 2) {
            json.append(i > 0 ? "," : "").append("{\"provider\":\"").append(providers[i])
                    .append("\",\"providerZoneId\":\"").append(providers[i + 1]).append("\"}");
        }
        return json.append("]}").toString();
    }

    static String configs() {
        StringBuilder providers = new StringBuilder();
        StringBuilder zones = new StringBuilder(zone("Tapsell-NativeBanner", "NativeBanner", "Tapsell", "native-1") + ","
                + zone("Vungle-NativeBanner", "NativeBanner", "Vungle", "native-2") + ","
                + zone("Own-Failover", "Interstitial", "Missing", "m", "Own", "7", "Own", "fill") + ","
                + zone("Own-NoNetwork", "Interstitial", "Own", "7", "Own", "-100") + ","
                + zone("Own-NoAd", "Interstitial", "Own", "103") + ","
                + zone("Own-Error", "Interstitial", "Own", "7") + ","
                + zone("No-Providers", "Interstitial") + ","
                + zone("MoPub-RewardedVideo-2", "RewardedVideo", "MoPub", "MoPub-RewardedVideo-2"));
        for (String network : NETWORKS) {
            providers.append(providers.length() > 0 ? "," : "").append("\"").append(network)
                    .append("\":{\"key\":\"").append(network).append("-key\",\"defaultOptions\":{}}");
            for (String type : TYPES) {
                zones.append(",").append(zone(network + "-" + type, type, network, network + "-" + type));
            }
            zones.append(",").append(zone(network + "-Empty", "Interstitial", network, ""));
        }
        return "{\"" + APP_KEY + "\":{\"adConfigs\":{\"providers\":{" + providers + "},\"zones\":{" + zones + "}}}}";
    }

    @Before
    public void startServer() throws Exception {
        for (String name : new String[]{"baseManager", "tapsellMediationManager"}) {
            setStatic(TapsellMediation.class, name, null);
        }
        setStatic(LogHelper.class, "debugEnabled", false);
        ((Collection<?>) getStatic(TapsellMediation.class, "observers")).clear();
        // Unity Ads keeps the listener of its first initialize for the process; each test has new adapters.
        setStatic(UnityAds.class, "initialized", false);
        server = new MediationServer(8642, configs());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Initializes with the key and waits until the server's config has reached the observers.
     */
    void initialize(String appKey) {
        TapsellMediation.initialize(appKey, "test", activity);
        waitForConfig();
    }

    /**
     * Waits until the server's config has reached the observers and what they started has run.
     */
    static void waitForConfig() {
        waitFor(() -> TapsellMediation.getBaseManager().getConfigManager().getConfig().getAdConfigs().getZones() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 5000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Records what the library answers, in order, as short words.
     */
    static class Events implements TapsellMediationRequestAdCallback, TapsellMediationShowAdCallback,
            TapsellMediationBannerListener, TapsellMediationNativeBannerListener {
        final List<String> list = new ArrayList<>();
        TapsellMediationAdItem adItem;
        TapsellMediationNativeBannerAd nativeAd;

        boolean answered() {
            shadowOf(Looper.getMainLooper()).idle();
            return !list.isEmpty();
        }

        @Override
        public void onAdReady(TapsellMediationAdItem adItem) {
            this.adItem = adItem;
            list.add("ready " + adItem.getProvider());
        }

        @Override
        public void onError(int errorId, String message) {
            list.add("error " + errorId);
        }

        @Override
        public void onError(int errorCode) {
            list.add("error " + errorCode);
        }

        @Override
        public void onNoNetwork() {
            list.add("noNetwork");
        }

        @Override
        public void onNoAdAvailable() {
            list.add("noAd");
        }

        @Override
        public void onReward(TapsellMediationAdItem adItem, String zoneId) {
            list.add("reward");
        }

        @Override
        public void onAdClosed(boolean completed) {
            list.add("closed " + completed);
        }

        @Override
        public void onAdOpened() {
            list.add("opened");
        }

        @Override
        public void onRequestFilled() {
            list.add("filled");
        }

        @Override
        public void onSuccess(TapsellMediationNativeBannerAd ad) {
            nativeAd = ad;
            list.add("native");
        }
    }

    /**
     * An app's own network, initialized by any key: a network zone id that is a number is the failure code it fails
     * with, any other fills. A show opens, rewards, and reports the close twice.
     */
    public static class OwnProvider extends AdProvider {
        private boolean initialized;

        @Override
        public void initialize(Activity activity, AdProviderResponse infoResponse) {
            initialized = infoResponse.getKey() != null;
        }

        @Override
        public boolean isInitialized() {
            return initialized;
        }

        @Override
        public void requestAd(Activity activity, ZoneType zoneType, ZoneProviderInfo providerInfo, AdRequestCallback callback) {
            try {
                callback.onFailed(Integer.parseInt(providerInfo.getProviderZoneId()));
            } catch (NumberFormatException e) {
                callback.onSuccess(MediationAdResult.create());
            }
        }

        @Override
        public void requestBannerAd(Activity activity, ZoneType zoneType, ZoneProviderInfo providerInfo,
                                    BannerRequestCallback callback) {
            callback.onSuccess(new View(activity));
        }

        @Override
        public void showAd(Activity activity, TapsellMediationAdItem adItem, ShowAdCallback callback) {
            callback.onAdOpened();
            callback.onReward(adItem, "coins");
            callback.onAdClosed(adItem, true);
            callback.onAdClosed(adItem, true);
        }
    }
}
