/*
 * Checks initialize and the config it fetches. Listeners are notified, the version goes from 2 to
 * 3, the first eight networks become providers and finish initializing, and a second initialize is
 * ignored with an error log. Further tests cover the shared Gson round trip of a Date, an unknown
 * app key, addIfDependencyExists, and option getters falling back to defaults. providers reads the
 * private providerMap, keyed by network name, by reflection; logged searches Robolectric's
 * captured log.
 */
package ir.tapsell.sdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import ir.tapsell.sdk.mediation.base.helper.JsonHelper;
import ir.tapsell.sdk.mediation.core.AdProvider;
import ir.tapsell.sdk.mediation.core.AdProviderManager;
import ir.tapsell.sdk.mediation.response.ad.AdProviderResponse;
import ir.tapsell.sdk.mediation.response.ad.ZoneProviderInfo;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class InitializeTest extends MediationTest {

    @SuppressWarnings("unchecked")
    private static Map<String, AdProvider> providers() throws Exception {
        Field field = AdProviderManager.class.getDeclaredField("providerMap");
        field.setAccessible(true);
        return (Map<String, AdProvider>) field.get(TapsellMediation.getMediationManager().getAdProviderManager());
    }

    /**
     * True when any item under the tag has that level and a message starting with the prefix.
     */
    private static boolean logged(String tag, int level, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.type == level && item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initializeFetchesTheConfigAndInitializesItsNetworks() throws Exception {
        final boolean[] notified = {false};
        TapsellMediation.addInitializeListener((o, arg) -> notified[0] = true);
        TapsellMediation.enableDebug();
        assertEquals(2, TapsellMediation.getVersion());

        initialize(APP_KEY);
        assertTrue(TapsellMediation.isInitialized());
        assertTrue(notified[0]);
        assertEquals(3, TapsellMediation.getVersion());
        assertTrue(logged("AdProviderManager", Log.DEBUG, "Added ad provider: Tapsell"));
        // The first eight names are the networks of the build; Own is added only by tests and
        // Missing's classes are absent.
        assertEquals(new HashSet<>(Arrays.asList(NETWORKS).subList(0, 8)), providers().keySet());
        // Providers may finish initializing after initialize returns, so this polls.
        waitFor(() -> providers().values().stream().allMatch(AdProvider::isInitialized));

        Object config = TapsellMediation.getBaseManager();
        TapsellMediation.initialize("other-app", "other", activity);
        // The second initialize, even with a different key, keeps the same base manager instance.
        assertSame(config, TapsellMediation.getBaseManager());
        assertTrue(logged("TapsellMediation", Log.ERROR, "TapsellMediation is already initialized!"));
    }

    @Test
    public void theSharedGsonKeepsAnAfternoonTime() {
        // An afternoon hour, so a format that lost whether the time is before or after noon would
        // return a different Date.
        Date afternoon = new GregorianCalendar(2026, 11, 16, 15, 30, 0).getTime();
        String json = JsonHelper.getGson().toJson(afternoon);
        assertEquals(afternoon, JsonHelper.getGson().fromJson(json, Date.class));
    }

    @Test
    public void anUnknownKeyKeepsNoConfig() {
        // The server does not know this key, so the fetch fails and logs; the request is then
        // answered error 201 before requestAd returns.
        TapsellMediation.initialize("unknown-app", "test", activity);
        waitFor(() -> logged("ConfigManager", Log.ERROR, "Could not fetch the config"));
        Events events = new Events();
        TapsellMediation.requestAd(activity, "Tapsell-Interstitial", events);
        assertEquals(Collections.singletonList("error 201"), events.list);
    }

    @Test
    public void aNetworkWhoseClassesAreMissingIsLeftOut() {
        initialize(APP_KEY);
        AdProviderManager manager = TapsellMediation.getMediationManager().getAdProviderManager();
        Events missing = new Events();
        // no.such.Sdk cannot be loaded, so Missing stays unregistered and its zone answers 104;
        // with java.lang.String the same call adds OwnProvider as Missing and the zone fills.
        manager.addIfDependencyExists("Missing", new String[]{"no.such.Sdk"}, OwnProvider.class);
        TapsellMediation.requestAd(activity, "Missing-Interstitial", missing);
        assertEquals(Collections.singletonList("error 104"), missing.list);

        Events present = new Events();
        manager.addIfDependencyExists("Missing", new String[]{"java.lang.String"}, OwnProvider.class);
        TapsellMediation.requestAd(activity, "Missing-Interstitial", present);
        assertEquals(Collections.singletonList("ready Missing"), present.list);
    }

    @Test
    public void optionsFallBackOnAMissingMapOrABadNumber() {
        AdProviderResponse network = new AdProviderResponse();
        // With no default options map the fallback is returned, but once a map is set, a key it
        // lacks gives null, while "12a" is not a number and gives 5.
        assertEquals("none", network.getOption("APP_SIGNATURE", "none"));
        network.setDefaultOptions(new HashMap<>(Collections.singletonMap("count", "12a")));
        assertEquals(5, network.getOptionInt("count", 5));
        assertNull(network.getOption("APP_SIGNATURE", "none"));

        ZoneProviderInfo zone = new ZoneProviderInfo();
        // No options map gives the default; "2" parses, "abc" falls back to 7, and "yes" reads as
        // false rather than taking the default true.
        assertTrue(zone.getOptionBoolean("s-ShowDialog", true));
        Map<String, String> options = new HashMap<>();
        options.put("r-CacheType", "2");
        options.put("s-RotationMode", "abc");
        options.put("s-ShowDialog", "yes");
        zone.setOptions(options);
        assertEquals(2, zone.getOptionInt("r-CacheType", 1));
        assertEquals(7, zone.getOptionInt("s-RotationMode", 7));
        assertFalse(zone.getOptionBoolean("s-ShowDialog", true));
    }
}
