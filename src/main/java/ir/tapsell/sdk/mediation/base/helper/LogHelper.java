package ir.tapsell.sdk.mediation.base.helper;

import android.util.Log;

/**
 * Debug logs print only after enableDebug(), which TapsellMediation.enableDebug calls; error logs
 * always print.
 */
public class LogHelper {
    private static boolean debugEnabled = false;

    public static void enableDebug() {
        debugEnabled = true;
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
