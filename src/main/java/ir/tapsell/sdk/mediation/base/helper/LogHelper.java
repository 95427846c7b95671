package ir.tapsell.sdk.mediation.base.helper;

import android.util.Log;

/**
 * Debug logs print only after a() (TapsellMediation.enableDebug); error logs always print.
 */
public class LogHelper {
    private static boolean debug = false;

    public static void a() {
        debug = true;
    }

    public static void a(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }

    public static void b(String tag, String message) {
        Log.e(tag, message);
    }
}
