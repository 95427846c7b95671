/*
 * Builds a LinkedHashMap, which keeps the key order in the JSON: app key, zone, provider, ad id,
 * event name and data. Gson serializes it on the calling thread. A new thread then POSTs the body
 * to the server url plus "event", and a failure there is only logged, with no retry.
 */
package ir.tapsell.sdk.mediation.core;

import ir.tapsell.sdk.mediation.AdEventType;
import ir.tapsell.sdk.mediation.TapsellMediation;
import ir.tapsell.sdk.mediation.base.ConfigManager;
import ir.tapsell.sdk.mediation.base.helper.JsonHelper;
import ir.tapsell.sdk.mediation.base.helper.LogHelper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Posts ad events with the app key to the mediation server, off the main thread.
 */
class AdLogSender {
    private static final String TAG = "AdLogSender";

    static void send(String zoneId, String provider, String id, AdEventType type, String data) {
        final ConfigManager configManager = TapsellMediation.getBaseManager().getConfigManager();
        Map<String, String> event = new LinkedHashMap<>();
        event.put("appKey", configManager.getAppKey());
        event.put("zoneId", zoneId);
        event.put("provider", provider);
        event.put("adId", id);
        // name() sends the enum constant as written, "Closed" or "Reward".
        event.put("event", type.name());
        event.put("data", data);
        final String body = JsonHelper.getGson().toJson(event);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConfigManager.request(configManager.getServerUrl() + "event", body);
                } catch (Exception e) {
                    LogHelper.error(TAG, "Could not send the event: " + e);
                }
            }
        }).start();
    }
}
