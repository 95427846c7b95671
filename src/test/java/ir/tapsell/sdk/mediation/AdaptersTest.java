package ir.tapsell.sdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ir.tapsell.sdk.mediation.core.TapsellMediationBannerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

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
        for (String zone : new String[]{"Interstitial", "RewardedVideo", "Empty"}) {
            Events events = new Events();
            TapsellMediation.requestAd(activity, network + "-" + zone, events);
            shadowOf(Looper.getMainLooper()).idle();
            if (events.adItem != null) {
                TapsellMediation.showAd(activity, events.adItem, events);
                shadowOf(Looper.getMainLooper()).idle();
            }
            heard.add(zone + ": " + String.join(", ", events.list));
        }
        Events events = new Events();
        TapsellMediationBannerView banner = new TapsellMediationBannerView(activity);
        banner.setZoneId(network + "-Banner");
        banner.setListener(events);
        banner.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        heard.add("Banner: " + String.join(", ", events.list) + (banner.getChildCount() == 1 ? " a view" : ""));
        return heard;
    }

    @Test
    public void tapsell() {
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
        assertEquals(Arrays.asList("Interstitial: ready Chartboost, opened, closed true", "RewardedVideo: ready Chartboost, opened, reward, closed true",
                "Empty: noAd", "Banner: error 102"), run("Chartboost"));
    }

    @Test
    public void moPub() {
        assertEquals(Arrays.asList("Interstitial: ready MoPub", "RewardedVideo: ready MoPub, opened, reward, closed true",
                "Empty: noAd", "Banner: filled a view"), run("MoPub"));
        // MoPub's interstitial adapter forwards no show events; the network shows the ad.
        assertEquals(1, ShadowLog.getLogsForTag("MoPubInterstitial").size());
    }

    @Test
    public void appBrain() {
        assertEquals(Arrays.asList("Interstitial: ready AppBrain, opened, closed true", "RewardedVideo: error 102",
                "Empty: noAd", "Banner: filled a view"), run("AppBrain"));
    }
}
