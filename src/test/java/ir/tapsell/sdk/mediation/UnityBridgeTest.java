/*
 * Drives the Unity bridge as a game would, passing the game's object and method names, and reads
 * the answers back from the log under UnityPlayer as "Target: json" lines. It checks the action
 * and event names, that each message echoes the call's requestId, the ad id and error code, and a
 * native banner's fields and reports. start must run first, because it puts the test activity
 * where the bridge reads it and waits for the config.
 */
package ir.tapsell.sdk.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.mediation.unitywrapper.TapsellMediationUnity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class UnityBridgeTest extends MediationTest {

    /**
     * The messages the game got through UnitySendMessage, read back from the engine stand-in's log.
     */
    private static List<JsonObject> messages(String target) {
        List<JsonObject> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            if (item.msg.startsWith(target + ": ")) {
                // Skips the target and the two characters of ": "; for "Game.OnAd" (9 characters)
                // the JSON starts at index 11.
                messages.add(JsonParser.parseString(item.msg.substring(target.length() + 2)).getAsJsonObject());
            }
        }
        return messages;
    }

    private void start() {
        // The bridge calls get no activity, so the test's activity is placed in
        // UnityPlayer.currentActivity before initialize.
        UnityPlayer.currentActivity = activity;
        TapsellMediationUnity.enableDebug();
        TapsellMediationUnity.initialize(APP_KEY, "sign");
        assertTrue(TapsellMediation.isInitialized());
        waitForConfig();
    }

    @Test
    public void theGameRequestsAndShowsAnAd() {
        start();
        TapsellMediationUnity.requestAd("Tapsell-RewardedVideo", 1, "Game", "OnAd");
        waitFor(() -> messages("Game.OnAd").size() == 1);
        JsonObject ready = messages("Game.OnAd").get(0);
        assertEquals("requestAd", ready.get("action").getAsString());
        assertEquals("adReady", ready.get("event").getAsString());
        assertEquals(1, ready.get("requestId").getAsInt());
        String id = ready.getAsJsonObject("data").get("id").getAsString();
        // The first message logged under TapsellMediationManager is the zone loading, which the
        // debug setting in start allows.
        assertTrue(ShadowLog.getLogsForTag("TapsellMediationManager").get(0).msg.startsWith("Loading zone: "));

        TapsellMediationUnity.showAd(id, 2, "Game", "OnShow");
        // A show answers twice: adClosed with completed true first, then reward carrying the ad id
        // and the show's requestId 2, not the request's 1.
        waitFor(() -> messages("Game.OnShow").size() == 2);
        List<JsonObject> shown = messages("Game.OnShow");
        assertEquals("adClosed", shown.get(0).get("event").getAsString());
        assertTrue(shown.get(0).getAsJsonObject("data").get("completed").getAsBoolean());
        assertEquals("reward", shown.get(1).get("event").getAsString());
        assertEquals(id, shown.get(1).getAsJsonObject("data").get("id").getAsString());
        assertEquals(2, shown.get(1).get("requestId").getAsInt());

        TapsellMediationUnity.requestAd("No-Such-Zone", 3, "Game", "OnError");
        // No wait is needed because the error message is sent before requestAd returns.
        JsonObject error = messages("Game.OnError").get(0);
        assertEquals("error", error.get("event").getAsString());
        assertEquals(201, error.getAsJsonObject("data").get("code").getAsInt());
    }

    @Test
    public void theGameGetsANativeBannerAndReportsIt() {
        start();
        TapsellMediationUnity.requestNativeAd("Tapsell-NativeBanner", 4, "Game", "OnNative");
        waitFor(() -> messages("Game.OnNative").size() == 1);
        JsonObject ready = messages("Game.OnNative").get(0);
        assertEquals("requestNativeBannerAd", ready.get("action").getAsString());
        assertEquals("adReady", ready.get("event").getAsString());
        JsonObject data = ready.getAsJsonObject("data");
        for (String key : new String[]{"title", "description", "callToAction", "portraitBannerImage",
                "landscapeBannerImage", "icon"}) {
            assertTrue(key, data.has(key));
        }
        ShadowLog.clear();
        // The id from the ready message is passed back, giving the same two reports as in the
        // native banner test.
        TapsellMediationUnity.onNativeShowed(data.get("id").getAsString());
        TapsellMediationUnity.onNativeClicked(data.get("id").getAsString());
        List<String> reports = NativeBannerTest.reports();
        assertEquals(2, reports.size());
        assertTrue(reports.get(0).startsWith("ad shown: ") && reports.get(1).startsWith("ad clicked: "));
    }
}
