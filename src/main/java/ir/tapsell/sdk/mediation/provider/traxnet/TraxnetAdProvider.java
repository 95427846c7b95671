/*
 * Adapts the Traxnet SDK to the mediation AdProvider contract. initialize sets up the SDK and
 * registers one reward listener. requestAd and requestBannerAd turn Traxnet listener events into
 * mediation request callbacks, and showAd plays an ad that a request wrapped in a TraxnetAdResult.
 * callbackMap, keyed by ad id, is shared by the per-show listener and the reward listener, so a
 * show's close is reported at most once. Zone options whose keys start with "r-" and "s-" set the
 * request and show options.
 */
package ir.tapsell.sdk.mediation.provider.traxnet;

import android.app.Activity;
import android.app.Application;

import ee.traxnet.sdk.Traxnet;
import ee.traxnet.sdk.TraxnetAd;
import ee.traxnet.sdk.TraxnetAdRequestListener;
import ee.traxnet.sdk.TraxnetAdRequestOptions;
import ee.traxnet.sdk.TraxnetAdShowListener;
import ee.traxnet.sdk.TraxnetConfiguration;
import ee.traxnet.sdk.TraxnetRewardListener;
import ee.traxnet.sdk.TraxnetShowOptions;
import ee.traxnet.sdk.bannerads.TraxnetBannerType;
import ee.traxnet.sdk.bannerads.TraxnetBannerView;
import ee.traxnet.sdk.bannerads.TraxnetBannerViewEventListener;

import ir.tapsell.sdk.mediation.base.AdCallbackPair;
import ir.tapsell.sdk.mediation.base.helper.LogHelper;
import ir.tapsell.sdk.mediation.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.mediation.core.AdProvider;
import ir.tapsell.sdk.mediation.core.MediationAdResult;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;
import ir.tapsell.sdk.mediation.core.ZoneType;
import ir.tapsell.sdk.mediation.response.ad.AdProviderResponse;
import ir.tapsell.sdk.mediation.response.ad.ZoneProviderInfo;

import java.util.HashMap;
import java.util.Map;

public class TraxnetAdProvider extends AdProvider {


    public static final String[] Dependencies = new String[]{
            "ee.traxnet.sdk.Traxnet",
            "ee.traxnet.sdk.TraxnetAd",
            "ee.traxnet.sdk.TraxnetAdRequestListener",
            "ee.traxnet.sdk.TraxnetConfiguration"
    };

    /**
     * Becomes true only after Traxnet.initialize and the reward listener registration both return
     * without throwing. It is written under the lock in initialize and read by isInitialized.
     */
    private boolean initialized = false;

    /**
     * Builds request options from the zone's provider options, passing 1 as the fallback cache
     * type when "r-CacheType" is not given.
     */
    private TraxnetAdRequestOptions getRequestOptions(ZoneProviderInfo info) {
        TraxnetAdRequestOptions reqOptions = new TraxnetAdRequestOptions();

        reqOptions.setCacheType(info.getOptionInt("r-CacheType", 1));

        return reqOptions;
    }

    /**
     * Maps the "s-" zone options onto Traxnet show options. The fallbacks are rotation mode 2,
     * false for the three flags, and null for the three back-pressed dialog texts.
     */
    private TraxnetShowOptions getShowOptions(ZoneProviderInfo info) {
        TraxnetShowOptions showOptions = new TraxnetShowOptions();

        showOptions.setRotationMode(info.getOptionInt("s-RotationMode", 2));
        showOptions.setImmersiveMode(info.getOptionBoolean("s-ImmersiveMode", false));
        showOptions.setBackDisabled(info.getOptionBoolean("s-BackDisabled", false));
        showOptions.setShowDialog(info.getOptionBoolean("s-ShowDialog", false));
        showOptions.setWarnBackPressedDialogMessage(info.getOption("s-WarnBackPressedDialogMessage", null));
        showOptions.setWarnBackPressedDialogPositiveButtonText(info.getOption("s-WarnBackPressedDialogPositiveButtonText", null));
        showOptions.setWarnBackPressedDialogNegativeButtonText(info.getOption("s-WarnBackPressedDialogNegativeButtonText", null));

        return showOptions;
    }


    /**
     * Keyed by Traxnet ad id. showAd adds the entry, and it is removed once the show's close has
     * been reported.
     */
    private Map<String, AdCallbackPair> callbackMap = new HashMap<>();

    /**
     * Looks up the show by the ad's id and ignores ids with no entry, such as ads not shown
     * through showAd or already closed by onClosed. A completed finish reports a completed close,
     * then onReward with null only when the ad is rewarded, then drops the entry. An incomplete
     * finish reports nothing and leaves the entry for the show listener's onClosed.
     */
    private void rewardCallback(TraxnetAd adView, boolean completed) {
        AdCallbackPair callbackPair = callbackMap.get(adView.getId());
        if (callbackPair != null) {
            TapsellMediationAdItem adItem = callbackPair.getAdItem();
            ShowAdCallback showAdCallback = callbackPair.getCallback();
            if (completed) {
                showAdCallback.onAdClosed(adItem, true);
                if (adView.isRewardedAd()) {
                    showAdCallback.onReward(adItem, null);
                }
                // The close is reported, so neither a repeated finish event nor the show
                // listener's close for the same id does anything.
                callbackMap.remove(adView.getId());
            }
        }
    }

    /**
     * Registered through the static Traxnet.setRewardListener rather than per show. It therefore
     * depends on callbackMap to find the callback that belongs to the finished ad.
     */
    private class RewardListener implements TraxnetRewardListener {
        @Override
        public void onAdShowFinished(TraxnetAd ad, boolean adCompleted) {
            rewardCallback(ad, adCompleted);
        }
    }

    private void setRewardListener() {
        Traxnet.setRewardListener(new RewardListener());
    }

    /**
     * info is stored on every call, but the SDK is set up only while initialized is false, and the
     * lock keeps two concurrent calls from both setting it up. The application context is cast to
     * Application for Traxnet.initialize. A failure is printed and leaves initialized false, so a
     * later call tries again.
     */
    @Override
    public void initialize(Activity activity, AdProviderResponse info) {
        synchronized (this) {
            setInfo(info);
            if (!initialized) {
                TraxnetConfiguration configuration = new TraxnetConfiguration(activity);
                configuration.setPermissionHandlerMode(0);
                try {
                    Traxnet.initialize((Application) activity.getApplicationContext(), configuration, info.getKey());
                    setRewardListener();
                    initialized = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    initialized = false;
                }
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return initialized;
    }

    @Override
    public void requestAd(Activity activity, ZoneType zoneType, ZoneProviderInfo info,
                          final AdRequestCallback callback) {
        // A successful load wraps the ad in TraxnetAdResult, which showAd later unwraps. Failures
        // map to codes: no ad gives 103, no network gives -100, and any other error gives 0.
        // onExpiring reports nothing.
        Traxnet.requestAd(activity, info.getProviderZoneId(), getRequestOptions(info), new TraxnetAdRequestListener() {
            @Override
            public void onAdAvailable(TraxnetAd ad) {
                callback.onSuccess(new TraxnetAdResult(ad));
            }

            @Override
            public void onExpiring(TraxnetAd ad) {

            }

            @Override
            public void onNoAdAvailable() {
                LogHelper.debug("TraxnetAdProvider", "loading traxnet ad no ad ready");
                callback.onFailed(103);
            }

            @Override
            public void onNoNetwork() {
                LogHelper.debug("TraxnetAdProvider", "loading traxnet no network");
                callback.onFailed(-100);
            }

            @Override
            public void onError(String e) {
                LogHelper.debug("TraxnetAdProvider", "loading traxnet ad error: " + e);
                callback.onFailed(0);
            }
        });
    }

    @Override
    public void requestBannerAd(Activity activity, ZoneType zoneType, final ZoneProviderInfo info,
                                final BannerRequestCallback callback) {
        // The "size" option must match a TraxnetBannerType constant name exactly. A value such as
        // "banner_320x50" or an unknown size makes valueOf throw, and the banner falls back to
        // BANNER_320x50.
        String type = info.getOption("size", TraxnetBannerType.BANNER_320x50.toString());
        TraxnetBannerType bannerType;
        try {
            bannerType = TraxnetBannerType.valueOf(type);
        } catch (Exception e) {
            bannerType = TraxnetBannerType.BANNER_320x50;
        }
        // Once the request is filled, the view itself is passed to callback.onSuccess. Failures go
        // to the matching banner callback, errors with code 0, and onHideBannerView reports
        // nothing.
        final TraxnetBannerView traxnetBannerView = new TraxnetBannerView(activity, bannerType, info.getProviderZoneId());
        traxnetBannerView.setEventListener(new TraxnetBannerViewEventListener() {
            @Override
            public void onRequestFilled() {
                LogHelper.debug("TraxnetAdProvider", "traxnet request filled");
                callback.onSuccess(traxnetBannerView);
            }

            @Override
            public void onNoAdAvailable() {
                LogHelper.debug("TraxnetAdProvider", "loading traxnet banner no ad available");
                callback.onNoAdAvailable();
            }

            @Override
            public void onHideBannerView() {

            }

            @Override
            public void onNoNetwork() {
                LogHelper.debug("TraxnetAdProvider", "loading traxnet banner no network");
                callback.onNoNetwork();
            }

            @Override
            public void onError(String s) {
                LogHelper.debug("TraxnetAdProvider", "loading traxnet banner error: " + s + " zone id: " + info.getProviderZoneId());
                callback.onError(0);
            }
        });

    }

    /**
     * A null result or one that is not a TraxnetAdResult fails with 301 and "bad ad info".
     * Otherwise the callback is stored under the ad id before show is called, so the reward
     * listener can find it however early the finish event arrives.
     */
    @Override
    public void showAd(Activity activity, TapsellMediationAdItem adItem,
                       final ShowAdCallback callback) {
        MediationAdResult adResult = adItem.getResult();
        if (adResult == null || !(adResult instanceof TraxnetAdResult)) {
            callback.onError(301, "bad ad info");
        } else {
            TraxnetAd ad = ((TraxnetAdResult) adResult).getAd();
            this.callbackMap.put(ad.getId(), new AdCallbackPair(adItem, callback));
            ad.show(activity, getShowOptions(adItem.getProviderInfo()), new TraxnetAdShowListener() {
                @Override
                public void onOpened(TraxnetAd ad) {
                    callback.onAdOpened();
                }

                @Override
                public void onClosed(TraxnetAd ad) {
                    // This path always passes false, and only for views the reward listener has
                    // not already reported as onAdClosed(adItem, true).
                    if (callbackMap.remove(ad.getId()) != null) {
                        callback.onAdClosed(adItem, false);
                    }
                }
            });
        }


    }

    /**
     * Replaces info under the same lock as initialize. A null argument is ignored and keeps the
     * previous info.
     */
    @Override
    public void updateInfo(AdProviderResponse info) {
        synchronized (this) {
            if (info != null)
                setInfo(info);
        }
    }


}
