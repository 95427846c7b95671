// Stand-in for the Tapsell SDK (ir.tapsell.sdk), which no reachable registry serves: only the members the adapter calls.
// Both requests answer on the main looper. getAd fills a non-empty zone id with one new ad id and fails an empty or null
// one through onFailed; getNativeBannerAd (the native banner object API) fills a non-empty zone id with a new
// TapsellNativeBannerAd and fails an empty or null one through onRequestFailed.
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ir.tapsell.sdk.AdRequestCallback;

import java.util.UUID;

public class TapsellNativeBannerManager {

    public static void getAd(Context context, final String zoneId, final AdRequestCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (zoneId == null || zoneId.isEmpty()) {
                    callback.onFailed("empty zone id");
                } else {
                    callback.onResponse(new String[]{UUID.randomUUID().toString()});
                }
            }
        });
    }

    public static void getNativeBannerAd(Context context, final String zoneId,
                                         final TapsellNativeBannerAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (zoneId == null || zoneId.isEmpty()) {
                    listener.onRequestFailed("empty zone id");
                } else {
                    listener.onRequestFilled(new TapsellNativeBannerAd(UUID.randomUUID().toString()));
                }
            }
        });
    }
}
