// Stand-in for the MoPub SDK (com.mopub.common, com.mopub.mobileads), which no reachable registry serves: only the
// members the adapter calls. initializeSdk accepts any configuration and finishes later, on the main looper: only then
// does isSdkInitialized() turn true and the listener hear onInitializationFinished.
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPub {

    private static volatile boolean sdkInitialized = false;

    public static void initializeSdk(Context context, SdkConfiguration configuration,
                                     final SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                sdkInitialized = true;
                if (listener != null) {
                    listener.onInitializationFinished();
                }
            }
        });
    }

    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }
}
