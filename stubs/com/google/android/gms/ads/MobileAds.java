// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no reachable registry serves: only the members the adapter calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Initialization has no callback, so it is only logged.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
        Log.d("MobileAds", "initialize: " + applicationCode);
    }
}
