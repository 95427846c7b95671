/*
 * Gson-mapped root of the server config; adConfigs starts as an empty AdConfigs, so a reply
 * lacking that key still returns non-null.
 */
package ir.tapsell.sdk.mediation.response;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.mediation.NoProguard;
import ir.tapsell.sdk.mediation.response.ad.AdConfigs;

/**
 * The mediation server's config for an app key.
 */
public class ConfigResponse implements NoProguard {

    @SerializedName("adConfigs")
    private AdConfigs adConfigs = new AdConfigs();

    public AdConfigs getAdConfigs() {
        return adConfigs;
    }
}
