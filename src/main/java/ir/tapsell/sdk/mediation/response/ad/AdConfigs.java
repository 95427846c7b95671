package ir.tapsell.sdk.mediation.response.ad;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.mediation.NoProguard;

import java.util.Map;

/**
 * The ad networks by provider id and the zones by zone id.
 */
public class AdConfigs implements NoProguard {

    @SerializedName("providers")
    private Map<String, AdProviderResponse> providers;

    @SerializedName("zones")
    private Map<String, ZoneInfo> zones;

    public Map<String, AdProviderResponse> getProviders() {
        return providers;
    }

    public Map<String, ZoneInfo> getZones() {
        return zones;
    }
}
