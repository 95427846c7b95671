/*
 * Drives each ad network's adapter through the TapsellMediation calls an app makes and compares,
 * as ordered text, every event its listener hears. Zone ids are the network name plus a format, so
 * the shared run helper covers request and show of the full-screen formats and a load of the
 * banner view. It idles the main looper after each step so queued callbacks arrive first. Further
 * tests check that requests are answered once and how closes and rewards are ordered.
 */
package ir.tapsell.sdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import ir.tapsell.sdk.mediation.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;
import ir.tapsell.sdk.mediation.core.TapsellMediationBannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * Each network's formats through TapsellMediation, as an app uses them, against the network's stand-in.
 */
public class AdaptersTest extends MediationTest {

    /**
     * What the app hears for the network's Interstitial, RewardedVideo and Banner zones, requested and shown, and for
     * its zone with an empty network zone id.
     */
    private List<String> run(String network) {
        initialize(APP_KEY);
        List<String> heard = new ArrayList<>();
        // Empty is the zone with an empty network zone id; networks answer it differently, e.g.
        // AdMob with noAd and Vungle with error 0.
        for (String zone : new String[]{"Interstitial", "RewardedVideo", "Empty"}) {
            Events events = new Events();
            TapsellMediation.requestAd(activity, network + "-" + zone, events);
            // Idling the main looper runs everything queued on it, so callbacks posted by the
            // request are heard before the item is checked.
            shadowOf(Looper.getMainLooper()).idle();
            // Show is tried only when the request left an ad item; a refused or unfilled zone
            // records just its request outcome.
            if (events.adItem != null) {
                TapsellMediation.showAd(activity, events.adItem, events);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // An entry reads like "Interstitial: ready Tapsell, opened, closed true", the zone
            // followed by its events in arrival order.
            heard.add(zone + ": " + String.join(", ", events.list));
        }
        Events events = new Events();
        TapsellMediationBannerView banner = new TapsellMediationBannerView(activity);
        banner.setZoneId(network + "-Banner");
        banner.setListener(events);
        banner.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        // The " a view" suffix is added only when the banner view holds exactly one child after
        // loading.
        heard.add("Banner: " + String.join(", ", events.list) + (banner.getChildCount() == 1 ? " a view" : ""));
        return heard;
    }

    @Test
    public void tapsell() {
        // Tapsell's adapter closes before it rewards, so here the reward follows the close.
        assertEquals(Arrays.asList("Interstitial: ready Tapsell, opened, closed true", "RewardedVideo: ready Tapsell, opened, closed true, reward",
                "Empty: noAd", "Banner: filled a view"), run("Tapsell"));
    }

    @Test
    public void traxnet() {
        assertEquals(Arrays.asList("Interstitial: ready Traxnet, opened, closed true", "RewardedVideo: ready Traxnet, opened, closed true, reward",
                "Empty: noAd", "Banner: filled a view"), run("Traxnet"));
    }

    @Test
    public void adMob() {
        assertEquals(Arrays.asList("Interstitial: ready AdMob, opened, closed true", "RewardedVideo: ready AdMob, opened, closed true, reward",
                "Empty: noAd", "Banner: filled a view"), run("AdMob"));
    }

    @Test
    public void unity() {
        // Unity fails both the empty-id zone and banners with 102, the code the AppBrain adapter
        // also uses for a format it refuses.
        assertEquals(Arrays.asList("Interstitial: ready Unity, opened, closed true", "RewardedVideo: ready Unity, opened, closed true, reward",
                "Empty: error 102", "Banner: error 102"), run("Unity"));
    }

    @Test
    public void vungle() {
        assertEquals(Arrays.asList("Interstitial: ready Vungle, opened, closed true", "RewardedVideo: ready Vungle, opened, closed true, reward",
                "Empty: error 0", "Banner: error 102"), run("Vungle"));
    }

    @Test
    public void chartboost() {
        // Here the reward comes before the close because Chartboost's delegate counts a rewarded
        // close as completed only after the completion event.
        assertEquals(Arrays.asList("Interstitial: ready Chartboost, opened, closed true", "RewardedVideo: ready Chartboost, opened, reward, closed true",
                "Empty: noAd", "Banner: error 102"), run("Chartboost"));
    }

    @Test
    public void moPub() {
        assertEquals(Arrays.asList("Interstitial: ready MoPub, opened, closed true", "RewardedVideo: ready MoPub, opened, reward, closed true",
                "Empty: noAd", "Banner: filled a view"), run("MoPub"));
    }

    @Test
    public void moPubAnswersRewardedRequestsInFlightTogether() {
        // Both requests go out before the looper runs, so both are pending together; each must
        // hear exactly one ready.
        initialize(APP_KEY);
        Events first = new Events();
        Events second = new Events();
        TapsellMediation.requestAd(activity, "MoPub-RewardedVideo", first);
        TapsellMediation.requestAd(activity, "MoPub-RewardedVideo-2", second);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("ready MoPub"), first.list);
        assertEquals(Collections.singletonList("ready MoPub"), second.list);
    }

    @Test
    public void unityAnswersARequestOnceThoughThePlacementGetsReadyLater() throws Exception {
        initialize(APP_KEY);
        Events events = new Events();
        TapsellMediation.requestAd(activity, "Unity-Empty", events);
        shadowOf(Looper.getMainLooper()).idle();
        ((IUnityAdsListener) getStatic(UnityAds.class, "listener")).onUnityAdsReady("");
        // The Unity listener has just been told a placement is ready after the request already
        // failed; the list must still hold only its single error 102.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("error 102"), events.list);
    }

    /**
     * What the network's adapter itself reports for a shown rewarded ad, before the manager's guard.
     */
    @Test
    public void tapsellAndTraxnetReportOneCloseForAShow() {
        initialize(APP_KEY);
        for (String network : new String[]{"Tapsell", "Traxnet"}) {
            Events events = new Events();
            TapsellMediation.requestAd(activity, network + "-RewardedVideo", events);
            shadowOf(Looper.getMainLooper()).idle();
            final List<String> heard = new ArrayList<>();
            // Calling the provider manager directly skips TapsellMediation.showAd, so the callback
            // hears the adapter's own order.
            TapsellMediation.getMediationManager().getAdProviderManager().showAd(activity, events.adItem, new ShowAdCallback() {
                @Override
                public void onAdOpened() {
                    heard.add("opened");
                }

                @Override
                public void onReward(TapsellMediationAdItem adItem, String data) {
                    heard.add("reward");
                }

                @Override
                public void onAdClosed(TapsellMediationAdItem adItem, boolean completed) {
                    heard.add("closed " + completed);
                }

                @Override
                public void onError(int code, String message) {
                    heard.add("error " + code);
                }
            });
            shadowOf(Looper.getMainLooper()).idle();
            // The network is the assertion message, naming which adapter broke the one-close,
            // close-before-reward order.
            assertEquals(network, Arrays.asList("opened", "closed true", "reward"), heard);
        }
    }

    @Test
    public void appBrain() {
        // RewardedVideo fails at request with 102 since the AppBrain adapter accepts only
        // interstitials, so there is nothing to show.
        assertEquals(Arrays.asList("Interstitial: ready AppBrain, opened, closed true", "RewardedVideo: error 102",
                "Empty: noAd", "Banner: filled a view"), run("AppBrain"));
    }
}
