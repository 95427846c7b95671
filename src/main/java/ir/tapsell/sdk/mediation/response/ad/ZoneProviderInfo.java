/*
 * Describes how one mediation zone maps to a provider, as mapped by Gson from JSON. It holds the
 * provider name, the provider's own zone id that adapters load and play, a time-out value and a
 * string map of options read through typed lookups.
 */
package ir.tapsell.sdk.mediation.response.ad;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.mediation.NoProguard;
import ir.tapsell.sdk.mediation.base.helper.StringHelper;

import java.util.Map;

public class ZoneProviderInfo implements NoProguard {
    @SerializedName("provider")
    private String provider;

    private Map<String, String> options;

    @SerializedName("providerZoneId")
    private String providerZoneId;

    /**
     * An int field, so it stays 0 when the JSON omits it.
     */
    @SerializedName("timeOut")
    private int timeOut;

    public String getOption(String key, String defaultValue) {
        if (getOptions() != null && !StringHelper.isEmpty(key)) {
            return getOptions().get(key);
        }
        return defaultValue;
    }

    public boolean getOptionBoolean(String key, boolean defaultValue) {
        String optionString = getOption(key, null);
        boolean option = defaultValue;
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other non-empty
        // text, such as "yes" or "1", gives false rather than defaultValue.
        if (!StringHelper.isEmpty(optionString)) {
            try {
                option = Boolean.parseBoolean(optionString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return option;
    }

    public int getOptionInt(String key, int defaultValue) {
        String optionString = getOption(key, null);
        int option = defaultValue;
        // Unparsable text such as "10s" keeps defaultValue, while "10" gives 10.
        if (!StringHelper.isEmpty(optionString)) {
            try {
                option = Integer.parseInt(optionString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return option;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public String getProvider() {
        return provider;
    }

    public String getProviderZoneId() {
        return providerZoneId;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setProviderZoneId(String providerZoneId) {
        this.providerZoneId = providerZoneId;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

}
