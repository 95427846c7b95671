// Stand-in for the AppBrain SDK (com.appbrain), which no reachable registry serves: only the members the adapter calls.
package com.appbrain;

import android.content.Context;
import android.util.Log;

/**
 * Initialization has no callback, so it is only logged.
 */
public class AppBrain {

    public static void init(Context context, String key) {
        Log.d("AppBrain", "init: " + key);
    }
}
