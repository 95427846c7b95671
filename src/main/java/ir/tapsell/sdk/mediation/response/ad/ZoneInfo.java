package ir.tapsell.sdk.mediation.response.ad;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.mediation.NoProguard;
import ir.tapsell.sdk.mediation.core.ZoneType;

import java.util.List;

/**
 * A zone's type and its providers in the order they are tried.
 */
public class ZoneInfo implements NoProguard {

    @SerializedName("providers")
    private List<ZoneProviderInfo> providers;

    @SerializedName("type")
    private ZoneType type;

    public List<ZoneProviderInfo> getProviders() {
        return providers;
    }

    public ZoneType getType() {
        return type;
    }
}
