package ir.tapsell.sdk.mediation.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.sdk.mediation.unitywrapper.TapsellMediationUnity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs the example under Robolectric against the mediation server stand-in that example/run starts: first the app,
 * then a few lines that play the Unity engine's part for a game that uses the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    private static void runUntil(int messages, ExampleActivity app) throws InterruptedException {
        for (int i = 0; i < 500 && (app.pending > 0 || ShadowLog.getLogsForTag("UnityPlayer").size() < messages); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The id in the game's first message sent to the method.
     */
    private static String idSentTo(String method) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            if (item.msg.startsWith("Game." + method)) {
                return item.msg.replaceAll(".*\"id\":\"([^\"]+)\".*", "$1");
            }
        }
        return null;
    }

    @Test
    public void run() throws InterruptedException {
        ExampleActivity app = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        runUntil(0, app);

        UnityPlayer.currentActivity = app;
        TapsellMediationUnity.requestAd("example-rewarded", 1, "Game", "OnAdEvent");
        TapsellMediationUnity.requestNativeAd("example-native", 2, "Game", "OnNativeEvent");
        runUntil(2, app);
        TapsellMediationUnity.showAd(idSentTo("OnAdEvent"), 3, "Game", "OnAdEvent");
        TapsellMediationUnity.onNativeShowed(idSentTo("OnNativeEvent"));
        runUntil(4, app);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            ExampleActivity.print("game got " + item.msg);
        }
        // Lets the last events reach the server before the run ends.
        Thread.sleep(500);
    }
}
