/*
 * Tests native banners requested through TapsellMediationNativeBannerManager.getAd. A Tapsell zone
 * gives an ad whose six content fields are all filled, and it reports shown and clicked using the
 * ad's value. A Vungle zone answers 300 and an unknown zone answers 201. reports is shared with
 * the Unity bridge test and reads the report messages logged under TapsellNativeBannerAd.
 */
package ir.tapsell.sdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.tapsell.sdk.mediation.nativeads.TapsellMediationNativeBannerManager;
import ir.tapsell.sdk.mediation.provider.tapsell.TapsellMediationTapsellNativeBannerAd;
import ir.tapsell.sdk.mediation.provider.tapsell.TapsellNativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class NativeBannerTest extends MediationTest {

    private Events getAd(String zoneId) {
        Events events = new Events();
        TapsellMediationNativeBannerManager.getAd(activity, zoneId, events);
        waitFor(events::answered);
        return events;
    }

    @Test
    public void aNativeBannerCarriesItsContentAndReportsShownAndClicked() {
        initialize(APP_KEY);
        Events events = getAd("Tapsell-NativeBanner");
        assertEquals(Collections.singletonList("native"), events.list);
        // Only the Tapsell ad class exposes getNativeAd, hence the cast.
        TapsellNativeAd content = ((TapsellMediationTapsellNativeBannerAd) events.nativeAd).getNativeAd();
        for (String field : new String[]{content.getTitle(), content.getDescription(), content.getCallToAction(),
                content.getPortraitBannerImage(), content.getLandscapeBannerImage(), content.getIcon()}) {
            assertTrue(field != null && !field.isEmpty());
        }

        // Clearing the log leaves only the two reports made below.
        ShadowLog.clear();
        events.nativeAd.onShown(activity);
        events.nativeAd.onClicked(activity);
        // The ad's value names it in both report messages.
        String id = events.nativeAd.getValue();
        assertEquals(Arrays.asList("ad shown: " + id, "ad clicked: " + id), reports());
    }

    /**
     * The shown and clicked reports that reached the network's stand-in.
     */
    static List<String> reports() {
        List<String> reports = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TapsellNativeBannerAd")) {
            reports.add(item.msg);
        }
        return reports;
    }

    @Test
    public void aNetworkWithoutNativeBannersAnswers300() {
        initialize(APP_KEY);
        assertEquals(Collections.singletonList("error 300"), getAd("Vungle-NativeBanner").list);
        assertEquals(Collections.singletonList("error 201"), getAd("No-Such-Zone").list);
    }
}
