/*
 * Holds a provider's settings as mapped by Gson from JSON: the key the provider SDK is started
 * with and a string map of default options, with typed lookups over that map.
 */
package ir.tapsell.sdk.mediation.response.ad;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.sdk.mediation.NoProguard;
import ir.tapsell.sdk.mediation.base.helper.StringHelper;

import java.util.Map;

public class AdProviderResponse implements NoProguard {

    @SerializedName("key")
    private String key;

    @SerializedName("defaultOptions")
    private Map<String, String> defaultOptions;

    public Map<String, String> getDefaultOptions() {
        return defaultOptions;
    }

    public String getKey() {
        return key;
    }

    public String getOption(String key, String defaultValue) {
        if (getDefaultOptions() != null && !StringHelper.isEmpty(key)) {
            return getDefaultOptions().get(key);
        }
        return defaultValue;
    }

    public int getOptionInt(String key, int defaultValue) {
        String optionString = getOption(key, null);
        int option = defaultValue;
        // Text that Integer.parseInt rejects leaves defaultValue: "42" gives 42, while "4.2" or "
        // 42" gives defaultValue after a printed stack trace.
        if (!StringHelper.isEmpty(optionString)) {
            try {
                option = Integer.parseInt(optionString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return option;
    }

    public void setDefaultOptions(Map<String, String> defaultOptions) {
        this.defaultOptions = defaultOptions;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
