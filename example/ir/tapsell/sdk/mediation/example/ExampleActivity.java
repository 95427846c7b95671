/*
 * Sets up an empty LinearLayout as the screen, initializes the mediation library, registers a
 * reward callback, and then waits for the config before asking for any ad. When the first config
 * arrives, four requests start at once: an interstitial and a rewarded ad that are shown as soon
 * as they are ready, a banner view placed in the layout, and a native banner. Each of these flows
 * lowers the shared pending counter from its final callbacks. ExampleRun polls that counter to
 * know when the app has had its answers.
 */
package ir.tapsell.sdk.mediation.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import ir.tapsell.sdk.mediation.TapsellMediation;
import ir.tapsell.sdk.mediation.callback.TapsellMediationBannerListener;
import ir.tapsell.sdk.mediation.callback.TapsellMediationNativeBannerListener;
import ir.tapsell.sdk.mediation.callback.TapsellMediationRequestAdCallback;
import ir.tapsell.sdk.mediation.callback.TapsellMediationRewardCallback;
import ir.tapsell.sdk.mediation.callback.TapsellMediationShowAdCallback;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;
import ir.tapsell.sdk.mediation.core.TapsellMediationBannerView;
import ir.tapsell.sdk.mediation.core.data.TapsellMediationNativeBannerAd;
import ir.tapsell.sdk.mediation.nativeads.TapsellMediationNativeBannerManager;
import ir.tapsell.sdk.mediation.provider.tapsell.TapsellMediationTapsellNativeBannerAd;

import java.util.Observable;
import java.util.Observer;

/**
 * The example app: initializes the library with its key and, once the config is in, requests and shows an
 * interstitial and a rewarded ad, loads a banner and gets a native banner, printing each callback.
 */
public class ExampleActivity extends Activity {
    /**
     * Passed to initialize as the app key; ConfigManager URL-encodes it into the config query and
     * AdLogSender sends it with every event.
     */
    static final String APP_KEY = "example-app";

    /**
     * Holds the banner view that loadBanner adds; set in onCreate before any request can run.
     */
    private LinearLayout layout;
    /**
     * The answers still to come: two closed ads, a banner and a native banner.
     */
    int pending = 4;

    /**
     * Static so that ExampleRun can print through it too; every line goes to System.out with the
     * same prefix.
     */
    static void print(String line) {
        System.out.println("example: " + line);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new LinearLayout(this);
        setContentView(layout);
        TapsellMediation.initialize(APP_KEY, "Example", this);
        print("initialized, version " + TapsellMediation.getVersion());
        TapsellMediation.setRewardCallback(new TapsellMediationRewardCallback() {
            @Override
            public void onRewardReady(TapsellMediationAdItem adItem, String message) {
                print("reward callback: " + adItem.getId());
            }
        });
        // ConfigManager delivers a new config by posting from its fetch thread to the main looper,
        // so update runs on the UI thread and this observer is in place before the first config
        // lands.
        TapsellMediation.getBaseManager().getConfigManager().addObserver(new Observer() {
            @Override
            public void update(Observable o, Object config) {
                print("config is in");
                // Removing itself means a later config change does not start the four requests
                // again; Observable notifies a snapshot of its observers, so removing during
                // update is allowed.
                o.deleteObserver(this);
                requestAndShow("example-interstitial");
                requestAndShow("example-rewarded");
                loadBanner();
                getNativeBanner();
            }
        });
    }

    /**
     * The zone id is final so that the nested callbacks can capture it for their log lines.
     */
    private void requestAndShow(final String zoneId) {
        TapsellMediation.requestAd(this, zoneId, new TapsellMediationRequestAdCallback() {
            @Override
            public void onAdReady(TapsellMediationAdItem adItem) {
                print(zoneId + ": ready " + adItem.getId() + " (" + adItem.getZoneType() + ")");
                // The ad is shown straight from onAdReady, so a ready ad never waits.
                adItem.show(ExampleActivity.this, new TapsellMediationShowAdCallback() {
                    @Override
                    public void onReward(TapsellMediationAdItem adItem, String zoneId) {
                        // Inside onReward the zoneId parameter shadows the captured one, so the
                        // zone is read from the ad item instead.
                        print(adItem.getZoneId() + ": reward");
                    }

                    @Override
                    public void onAdClosed(boolean completed) {
                        print(zoneId + ": closed, completed " + completed);
                        // Only close and show error end a shown ad's flow; a reward alone leaves
                        // pending unchanged.
                        pending--;
                    }

                    @Override
                    public void onAdOpened() {
                        print(zoneId + ": opened");
                    }

                    @Override
                    public void onError(int errorId, String message) {
                        print(zoneId + ": show error " + errorId + " " + message);
                        pending--;
                    }
                });
            }

            @Override
            public void onError(int errorId, String message) {
                print(zoneId + ": error " + errorId + " " + message);
                // Request failures lower pending here because no show follows them.
                pending--;
            }

            @Override
            public void onNoNetwork() {
                print(zoneId + ": no network");
                pending--;
            }

            @Override
            public void onNoAdAvailable() {
                print(zoneId + ": no ad available");
                pending--;
            }
        });
    }

    private void loadBanner() {
        final TapsellMediationBannerView banner = new TapsellMediationBannerView(this);
        // Added to the layout before it loads, so a filled ad shows without another step.
        layout.addView(banner);
        banner.setZoneId("example-banner");
        banner.setListener(new TapsellMediationBannerListener() {
            @Override
            public void onRequestFilled() {
                print("example-banner: filled with " + banner.getChildAt(0).getClass().getSimpleName());
                pending--;
            }

            @Override
            public void onError(int errorCode) {
                print("example-banner: error " + errorCode);
                pending--;
            }

            @Override
            public void onNoNetwork() {
                print("example-banner: no network");
                pending--;
            }

            @Override
            public void onNoAdAvailable() {
                print("example-banner: no ad available");
                pending--;
            }
        });
        // Called after the zone id and listener are set, so the request knows its zone and every
        // answer reaches the listener.
        banner.loadAd();
    }

    private void getNativeBanner() {
        TapsellMediationNativeBannerManager.getAd(this, "example-native", new TapsellMediationNativeBannerListener() {
            @Override
            public void onSuccess(TapsellMediationNativeBannerAd ad) {
                // Only the Tapsell provider's type exposes a title here; ads from other providers
                // print nothing but are still reported below.
                if (ad instanceof TapsellMediationTapsellNativeBannerAd) {
                    print("example-native: " + ((TapsellMediationTapsellNativeBannerAd) ad).getNativeAd().getTitle());
                }
                // Reports a display and then a click right away, so both reporting paths run
                // without a user.
                ad.onShown(ExampleActivity.this);
                ad.onClicked(ExampleActivity.this);
                pending--;
            }

            @Override
            public void onError(int errorCode) {
                print("example-native: error " + errorCode);
                pending--;
            }

            @Override
            public void onNoNetwork() {
                print("example-native: no network");
                pending--;
            }

            @Override
            public void onNoAdAvailable() {
                print("example-native: no ad available");
                pending--;
            }
        });
    }
}
