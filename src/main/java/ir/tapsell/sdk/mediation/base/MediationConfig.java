package ir.tapsell.sdk.mediation.base;

import android.app.Activity;

import ir.tapsell.sdk.mediation.NoProguardName;

/**
 * The app's key and name and the config that the mediation server gives for the key.
 */
public class MediationConfig implements NoProguardName {

    private static final int SDK_VERSION = 3;

    private String appKey;
    private String appName;
    private ConfigManager configManager;

    /**
     * Keeps the key and name and starts fetching the config.
     */
    public void initialize(String appKey, String appName, Activity activity) {
        this.appKey = appKey;
        this.appName = appName;
        configManager = new ConfigManager(activity, appKey);
        configManager.fetch();
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }

    public int getVersion() {
        return SDK_VERSION;
    }
}
