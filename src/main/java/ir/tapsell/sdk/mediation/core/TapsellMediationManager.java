/*
 * Routes ad requests and ad display through one config manager, one provider manager and one
 * loader, all built from a MediationConfig in the constructor. Each request method looks up the
 * zone's info in the current ad configs and reports error 200 or 201 to the callback when it is
 * missing. Otherwise it passes the same callback to AdLoader. showAd hands display to
 * AdProviderManager and wraps the caller's callback to send close and reward logs through
 * AdLogSender and to notify the optional reward callback.
 */
package ir.tapsell.sdk.mediation.core;

import android.app.Activity;
import android.util.Log;

import ir.tapsell.sdk.mediation.AdEventType;
import ir.tapsell.sdk.mediation.NoProguardName;
import ir.tapsell.sdk.mediation.base.ConfigManager;
import ir.tapsell.sdk.mediation.base.MediationConfig;
import ir.tapsell.sdk.mediation.base.helper.JsonHelper;
import ir.tapsell.sdk.mediation.base.helper.LogHelper;
import ir.tapsell.sdk.mediation.callback.TapsellMediationRequestAdCallback;
import ir.tapsell.sdk.mediation.callback.TapsellMediationRewardCallback;
import ir.tapsell.sdk.mediation.callback.TapsellMediationShowAdCallback;
import ir.tapsell.sdk.mediation.callback.internal.BannerViewListener;
import ir.tapsell.sdk.mediation.callback.internal.NativeBannerRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.mediation.response.ad.AdConfigs;
import ir.tapsell.sdk.mediation.response.ad.ZoneInfo;

public class TapsellMediationManager implements NoProguardName {

    private ConfigManager configManager;
    private AdProviderManager adProviderManager;
    private AdLoader adLoader;
    /**
     * Read when a reward arrives, so setting it after showAd still affects an ad already on
     * screen.
     */
    private TapsellMediationRewardCallback rewardCallback;

    /**
     * Throws on a null config or when getConfigManager() yields nothing. AdProviderManager and
     * AdLoader both work with this config manager.
     */
    public TapsellMediationManager(Activity activity, MediationConfig config) {
        if (config == null)
            throw new RuntimeException("must initialize Mediation before using ad");
        this.configManager = config.getConfigManager();
        if (configManager == null) {
            throw new RuntimeException("config not found!");
        }
        // Built before adLoader because AdLoader takes the provider manager.
        this.adProviderManager = new AdProviderManager(activity, this.configManager);
        adLoader = new AdLoader(adProviderManager);
    }

    /**
     * Returns null when the ad configs or their zone map are absent, or when zoneId is not a key
     * of the map.
     */
    private ZoneInfo getZoneInfoFromZoneId(String zoneId) {
        AdConfigs adConfigs = configManager.getConfig().getAdConfigs();
        if (adConfigs != null && adConfigs.getZones() != null)
            return adConfigs.getZones().get(zoneId);
        return null;
    }

    private void sendCloseLog(String zoneId, String provider, String id, boolean completed) {
        // completed is sent as the string "true" or "false".
        AdLogSender.send(zoneId, provider, id, AdEventType.Closed, completed + "");
    }

    private void sendRewardLog(String zoneId, String provider, String id, String reward) {
        AdLogSender.send(zoneId, provider, id, AdEventType.Reward, reward);
    }

    public AdProviderManager getAdProviderManager() {
        return adProviderManager;
    }

    ConfigManager getConfigManager() {
        return configManager;
    }

    /**
     * Checked first by each request method; a false result becomes error 200.
     */
    boolean isAdConfigAvailable() {
        return configManager.getConfig().getAdConfigs() != null;
    }

    /**
     * Fails with 200 when no ad configs exist, and with 201 when the zone is unknown or its
     * providers are null or empty. In both cases AdLoader is never called. callback must be non-null.
     */
    public void requestAd(Activity activity, String zoneId, final TapsellMediationRequestAdCallback callback) {
        if (!isAdConfigAvailable()) {
            callback.onError(200, "no ad config found.");
            return;
        }

        ZoneInfo zoneInfo = getZoneInfoFromZoneId(zoneId);
        // Serializes the whole ad config to JSON for the debug log on every request.
        LogHelper.debug("TapsellMediationManager", "Loading zone: " + zoneId + " data: " + JsonHelper.getGson().toJson(configManager.getConfig().getAdConfigs()));
        LogHelper.debug("TapsellMediationManager", "ZoneInfo: " + JsonHelper.getGson().toJson(zoneInfo));
        if (zoneInfo == null || zoneInfo.getProviders() == null || zoneInfo.getProviders().isEmpty()) {
            callback.onError(201, "abrZoneId not found.");
            return;
        }
        adLoader.load(activity, zoneInfo, zoneId, callback);
    }

    /**
     * Same checks and error codes as requestAd, but the banner callback receives only the code,
     * with no message.
     */
    public void requestBanner(Activity activity, String zoneId, final BannerViewListener callback) {
        if (!isAdConfigAvailable()) {
            callback.onError(200);
            return;
        }

        ZoneInfo zoneInfo = getZoneInfoFromZoneId(zoneId);
        Log.d("TapsellMediationManager", "ZoneInfo: " + JsonHelper.getGson().toJson(zoneInfo));
        if (zoneInfo == null || zoneInfo.getProviders() == null || zoneInfo.getProviders().isEmpty()) {
            callback.onError(201);
            return;
        }
        adLoader.load(activity, zoneInfo, zoneId, callback);
    }

    /**
     * Same flow as requestBanner, for native banners.
     */
    public void requestNative(Activity activity, String zoneId, final NativeBannerRequestCallback callback) {
        if (!isAdConfigAvailable()) {
            callback.onError(200);
            return;
        }

        ZoneInfo zoneInfo = getZoneInfoFromZoneId(zoneId);
        Log.d("TapsellMediationManager", "ZoneInfo: " + JsonHelper.getGson().toJson(zoneInfo));
        if (zoneInfo == null || zoneInfo.getProviders() == null || zoneInfo.getProviders().isEmpty()) {
            callback.onError(201);
            return;
        }
        adLoader.load(activity, zoneInfo, zoneId, callback);
    }

    public void setRewardCallback(TapsellMediationRewardCallback rewardListener) {
        this.rewardCallback = rewardListener;
    }

    public void showAd(Activity activity, final TapsellMediationAdItem ad, final TapsellMediationShowAdCallback callback) {
        getAdProviderManager().showAd(activity, ad, new ShowAdCallback() {
            // Kept per show, so a provider that reports closing more than once produces only one
            // close log and one onAdClosed.
            boolean isClosed = false;

            @Override
            public void onAdOpened() {
                callback.onAdOpened();
            }

            @Override
            public void onAdClosed(TapsellMediationAdItem adItem, boolean completed) {
                if (!isClosed) {
                    isClosed = true;
                    // Zone and provider come from the ad that was shown; the id comes from the
                    // item the provider reports.
                    sendCloseLog(ad.getZoneId(), ad.getProvider(), adItem.getId(), completed);
                    callback.onAdClosed(completed);
                    LogHelper.debug("TapsellMediationManager", "Ad closed.");
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Errors reach only the caller and LogHelper; nothing is sent to AdLogSender.
                callback.onError(errorCode, message);
                LogHelper.error("TapsellMediationManager", "ShowAd failed, code: " + errorCode + ", message: " + message);
            }

            @Override
            public void onReward(TapsellMediationAdItem adItem, String data) {
                // Unlike the close log, this takes the provider from adItem. Rewards are not
                // deduplicated: each report is logged, passed to the global reward callback and
                // then to the caller's callback.
                sendRewardLog(ad.getZoneId(), adItem.getProvider(), adItem.getId(), data);
                if (rewardCallback != null) {
                    rewardCallback.onRewardReady(adItem, data);
                }
                callback.onReward(adItem, data);
                LogHelper.debug("TapsellMediationManager", "Ad is rewarded, reward: " + data);
            }
        });
    }

}
