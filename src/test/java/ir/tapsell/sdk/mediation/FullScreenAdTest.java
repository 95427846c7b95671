/*
 * Tests the full-screen ad path: request, show, reward and close callbacks, and the events
 * reported to the server. request returns as soon as the first callback arrives, with
 * events::answered idling the main looper on each poll. Tests that use "Own" register OwnProvider
 * under that name after initialize. For that provider, a numeric network zone id is the failure
 * code, and any other id fills.
 */
package ir.tapsell.sdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;
import ir.tapsell.sdk.mediation.core.ZoneType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class FullScreenAdTest extends MediationTest {

    /**
     * Later callbacks of the same request may still arrive after this returns.
     */
    private Events request(String zoneId) {
        Events events = new Events();
        TapsellMediation.requestAd(activity, zoneId, events);
        waitFor(events::answered);
        return events;
    }

    @Test
    public void aRewardedAdIsRequestedShownRewardedAndReported() {
        initialize(APP_KEY);
        final List<String> rewards = new ArrayList<>();
        TapsellMediation.setRewardCallback((adItem, message) -> rewards.add(adItem.getZoneId()));

        Events events = request("Tapsell-RewardedVideo");
        assertEquals(Collections.singletonList("ready Tapsell"), events.list);
        TapsellMediationAdItem adItem = events.adItem;
        assertEquals(ZoneType.RewardedVideo, adItem.getZoneType());
        // The ad item id joins the provider name and provider id with a colon.
        assertEquals("Tapsell:" + adItem.getProviderId(), adItem.getId());

        events.list.clear();
        adItem.show(activity, events);
        // Waiting for the two server reports also gives the show's callbacks time to arrive.
        waitFor(() -> server.events().size() == 2);
        assertEquals(Arrays.asList("opened", "closed true", "reward"), events.list);
        assertEquals(Collections.singletonList("Tapsell-RewardedVideo"), rewards);
        String event = "{\"appKey\":\"test-app\",\"zoneId\":\"Tapsell-RewardedVideo\",\"provider\":\"Tapsell\",\"adId\":\""
                + adItem.getId() + "\",\"event\":";
        assertTrue(server.events().contains(event + "\"Closed\",\"data\":\"true\"}"));
        assertTrue(server.events().contains(event + "\"Reward\"}"));
    }

    @Test
    public void aFailureHandsOnAndTheLastFailureTellsWhatWentWrong() {
        initialize(APP_KEY);
        // Own-Failover tries Missing, which is not in the build, then Own failing with 7, then Own
        // with "fill", so it ends ready. Own-NoNetwork fails with 7 and then -100, and only the
        // last failure reaches the callback, as noNetwork.
        TapsellMediation.getMediationManager().getAdProviderManager().addAdProvider("Own", new OwnProvider());
        assertEquals(Collections.singletonList("ready Own"), request("Own-Failover").list);
        assertEquals(Collections.singletonList("noNetwork"), request("Own-NoNetwork").list);
        assertEquals(Collections.singletonList("noAd"), request("Own-NoAd").list);
        assertEquals(Collections.singletonList("error 7"), request("Own-Error").list);
        // A network with no provider answers error 104, and a zone with no providers answers 201,
        // the same as an unknown zone.
        assertEquals(Collections.singletonList("error 104"), request("Missing-Interstitial").list);
        assertEquals(Collections.singletonList("error 201"), request("No-Providers").list);
        assertEquals(Collections.singletonList("error 201"), request("No-Such-Zone").list);
    }

    @Test
    public void aCloseIsReportedOnce() throws InterruptedException {
        initialize(APP_KEY);
        TapsellMediation.getMediationManager().getAdProviderManager().addAdProvider("Own", new OwnProvider());
        Events events = request("Own-Interstitial");
        events.list.clear();
        TapsellMediation.showAd(activity, events.adItem, events);
        waitFor(() -> server.events().size() == 2);
        // OwnProvider reports the close twice, so the test waits a little longer to let a second
        // report show up if it is passed on.
        Thread.sleep(200);
        // Unlike the Tapsell run, OwnProvider rewards before it closes, and the callbacks keep
        // that order.
        assertEquals(Arrays.asList("opened", "reward", "closed true"), events.list);
        assertEquals(1, server.events().stream().filter(event -> event.contains("\"event\":\"Closed\"")).count());
        assertEquals(2, server.events().size());
    }

    @Test(expected = IllegalStateException.class)
    public void requestingBeforeInitializeThrows() {
        // Setup clears the base manager, so without initialize the request throws.
        TapsellMediation.requestAd(activity, "Tapsell-Interstitial", new Events());
    }
}
