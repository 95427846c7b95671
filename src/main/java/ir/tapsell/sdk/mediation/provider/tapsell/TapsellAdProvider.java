/*
 * Adapts the Tapsell SDK to the mediation AdProvider contract for full-screen ads, standard
 * banners and native banners. requestAd wraps the SDK's TapsellAd in a TapsellAdResult. showAd
 * unwraps it, records the ad item and callback in callbackMap under the ad id, and shows the ad
 * with options read from the zone info. Two SDK events then compete for that entry: the reward
 * listener installed in initialize, which reports completed shows, and the per-show listener's
 * onClosed, which reports any show whose entry is still there. Whichever removes the entry first
 * decides the close report.
 */
package ir.tapsell.sdk.mediation.provider.tapsell;

import android.app.Activity;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellConfiguration;
import ir.tapsell.sdk.TapsellRewardListener;
import ir.tapsell.sdk.TapsellShowOptions;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;
import ir.tapsell.sdk.mediation.base.AdCallbackPair;
import ir.tapsell.sdk.mediation.base.helper.LogHelper;
import ir.tapsell.sdk.mediation.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.NativeBannerRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.mediation.core.AdProvider;
import ir.tapsell.sdk.mediation.core.MediationAdResult;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;
import ir.tapsell.sdk.mediation.core.ZoneType;
import ir.tapsell.sdk.mediation.response.ad.AdProviderResponse;
import ir.tapsell.sdk.mediation.response.ad.ZoneProviderInfo;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

import java.util.HashMap;
import java.util.Map;

public class TapsellAdProvider extends AdProvider {

    /**
     * Fully qualified names of Tapsell SDK classes this provider calls.
     */
    public static final String[] Dependencies = {
            "ir.tapsell.sdk.Tapsell",
            "ir.tapsell.sdk.TapsellAd",
            "ir.tapsell.sdk.TapsellAdRequestListener",
    };

    /**
     * Maps a Tapsell ad id to the ad item and show callback of an ad being shown. Entries are
     * added in showAd and removed once the show's close has been reported.
     */
    private Map<String, AdCallbackPair> callbackMap = new HashMap<>();

    /**
     * Set after both the SDK start and the reward-listener registration succeed; written under the
     * instance lock.
     */
    private boolean initialized = false;

    private TapsellAdRequestOptions getRequestOptions(ZoneProviderInfo zoneInfo) {
        TapsellAdRequestOptions requestOptions = new TapsellAdRequestOptions();
        // The cache type comes from the zone's r-CacheType option, and is 1 when the option is
        // absent.
        requestOptions.setCacheType(zoneInfo.getOptionInt("r-CacheType", 1));
        return requestOptions;
    }

    private TapsellShowOptions getShowOptions(ZoneProviderInfo zoneInfo) {
        TapsellShowOptions showOptions = new TapsellShowOptions();
        // Show options come from s-prefixed zone options; for example, a zone without
        // s-RotationMode gets rotation mode 2, and the three dialog texts stay null unless
        // configured.
        showOptions.setRotationMode(zoneInfo.getOptionInt("s-RotationMode", 2));
        showOptions.setImmersiveMode(zoneInfo.getOptionBoolean("s-ImmersiveMode", false));
        showOptions.setBackDisabled(zoneInfo.getOptionBoolean("s-BackDisabled", false));
        showOptions.setShowDialog(zoneInfo.getOptionBoolean("s-ShowDialog", false));
        showOptions.setWarnBackPressedDialogMessage(zoneInfo.getOption("s-WarnBackPressedDialogMessage", null));
        showOptions.setWarnBackPressedDialogPositiveButtonText(zoneInfo.getOption("s-WarnBackPressedDialogPositiveButtonText", null));
        showOptions.setWarnBackPressedDialogNegativeButtonText(zoneInfo.getOption("s-WarnBackPressedDialogNegativeButtonText", null));
        return showOptions;
    }

    /**
     * Ids with no entry are ignored. A completed show reports closed-with-reward and, for rewarded
     * ads only, onReward with null data, and drops the entry, so that neither a second finish
     * event nor the show listener's close reports again. An incomplete show keeps the entry,
     * leaving the close event to the show listener.
     */
    private void rewardCallback(TapsellAd ad, boolean rewarded) {
        // Example, a completed rewarded ad whose finish event arrives before onClosed: the entry
        // is found, onAdClosed(item, true) and onReward(item, null) fire, and the entry is
        // removed, so onClosed's remove then returns null and reports nothing.
        AdCallbackPair callbackPair = callbackMap.get(ad.getId());
        if (callbackPair != null) {
            TapsellMediationAdItem adItem = callbackPair.getAdItem();
            ShowAdCallback showAdCallback = callbackPair.getCallback();
            if (rewarded) {
                showAdCallback.onAdClosed(adItem, true);
                if (ad.isRewardedAd()) {
                    showAdCallback.onReward(adItem, null);
                }

                callbackMap.remove(ad.getId());
            }
        }
    }

    /**
     * Registered through a static SDK call in initialize; the listener finds each show's callback
     * through callbackMap by ad id.
     */
    private void setRewardListener() {
        Tapsell.setRewardListener(new RewardListener());
    }

    @Override
    public void initialize(Activity activity, AdProviderResponse providerResponse) {
        synchronized (this) {
            setInfo(providerResponse);
            if (!initialized) {
                TapsellConfiguration config = new TapsellConfiguration(activity);
                config.setPermissionHandlerMode(0);
                try {
                    try {
                        // initializeAndStart is tried first; when the linked SDK lacks that
                        // method, the NoSuchMethodError leads to the older initialize, which takes
                        // the Application rather than the Activity.
                        Tapsell.initializeAndStart(activity, config, providerResponse.getKey());
                    } catch (NoSuchMethodError e) {
                        Tapsell.initialize(activity.getApplication(), config, providerResponse.getKey());
                    }
                    setRewardListener();
                    initialized = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception from starting the SDK or setting the listener leaves
                    // initialized false, so the next initialize call tries again.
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
    public void requestAd(
            Activity activity,
            ZoneType zoneType,
            ZoneProviderInfo zoneProviderInfo,
            final AdRequestCallback adRequestCallback) {

        // The zone type is not used; every request goes through Tapsell.requestAd with the zone's
        // id and request options.
        TapsellAdRequestListener listener = new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(TapsellAd ad) {
                // The ad is wrapped so that showAd can recognise it by type and get the TapsellAd
                // back.
                adRequestCallback.onSuccess(new TapsellAdResult(ad));
            }

            @Override
            public void onError(String error) {
                LogHelper.debug("TapsellAdProvider", "loading tapsell ad error: " + error);
                // Each SDK outcome maps to its own failure code: 0 for an error, 103 for no ad and
                // -100 for no network.
                adRequestCallback.onFailed(0);
            }

            // Expiry is not reported to the mediation layer.
            @Override
            public void onExpiring(TapsellAd ad) {

            }

            @Override
            public void onNoAdAvailable() {
                LogHelper.debug("TapsellAdProvider", "loading tapsell ad no ad ready");
                adRequestCallback.onFailed(103);
            }

            @Override
            public void onNoNetwork() {
                LogHelper.debug("TapsellAdProvider", "loading tapsell no network");
                adRequestCallback.onFailed(-100);
            }
        };

        Tapsell.requestAd(
                activity,
                zoneProviderInfo.getProviderZoneId(),
                getRequestOptions(zoneProviderInfo),
                listener);
    }

    @Override
    public void requestBannerAd(
            Activity activity,
            ZoneType zoneType,
            ZoneProviderInfo zoneInfo,
            final BannerRequestCallback bannerRequestCallback) {
        // The size option must be a TapsellBannerType constant name. A missing option defaults to
        // 320x50, and an unknown name such as "big" makes valueOf throw, which the catch also
        // turns into 320x50.
        String adSize = zoneInfo.getOption("size", TapsellBannerType.BANNER_320x50.toString());
        TapsellBannerType tapsellAdSize;
        try {
            tapsellAdSize = TapsellBannerType.valueOf(adSize);
        } catch (Exception e) {
            tapsellAdSize = TapsellBannerType.BANNER_320x50;
        }
        // The view is handed to the callback only in onRequestFilled; the listener is set right
        // after construction.
        final TapsellBannerView bannerView = new TapsellBannerView(activity, tapsellAdSize, zoneInfo.getProviderZoneId());
        bannerView.setEventListener(new TapsellBannerViewEventListener() {
            @Override
            public void onHideBannerView() {
            }

            @Override
            public void onNoAdAvailable() {
                LogHelper.debug("TapsellAdProvider", "loading tapsell banner no ad available");
                // Unlike full-screen requests, banner outcomes use the callback's own no-ad and
                // no-network methods; only onError carries a code, which is 0.
                bannerRequestCallback.onNoAdAvailable();
            }

            @Override
            public void onError(String error) {
                LogHelper.debug("TapsellAdProvider", "loading tapsell banner error: " + error + " zone id: " + zoneInfo.getProviderZoneId());
                bannerRequestCallback.onError(0);
            }

            @Override
            public void onNoNetwork() {
                LogHelper.debug("TapsellAdProvider", "loading tapsell banner no network");
                bannerRequestCallback.onNoNetwork();
            }

            @Override
            public void onRequestFilled() {
                bannerRequestCallback.onSuccess(bannerView);
            }
        });
    }

    @Override
    public void requestNativeBannerAd(final Activity activity, final ZoneProviderInfo zoneInfo, final NativeBannerRequestCallback nativeBannerRequestCallback) {

        if (TapsellNativeBannerHelper.isAvailable()) {
            TapsellNativeBannerHelper.requestNativeBanner("TapsellAdProvider", activity, zoneInfo, nativeBannerRequestCallback);
        } else {

            TapsellNativeBannerManager.getAd(activity, zoneInfo.getProviderZoneId(),
                    new ir.tapsell.sdk.AdRequestCallback() {
                        @Override
                        public void onFailed(String error) {
                            LogHelper.debug("TapsellAdProvider", "loading tapsell banner error: " + error + " zone id: "
                                    + zoneInfo.getProviderZoneId());
                            nativeBannerRequestCallback.onError(0);
                        }

                        @Override
                        public void onResponse(String[] response) {
                            // Only the first response string is used and the native-ad object is
                            // null, so TapsellMediationTapsellNativeBannerAd skips its shown and
                            // clicked reports for ads from this path.
                            nativeBannerRequestCallback.onSuccess(
                                    new TapsellMediationTapsellNativeBannerAd(response[0], zoneInfo.getProviderZoneId(), null));
                        }
                    });
        }
    }

    @Override
    public void showAd(Activity activity, final TapsellMediationAdItem adItem, final ShowAdCallback showAdCallback) {

        MediationAdResult resultObject = adItem.getResult();

        TapsellAdResult adResult = null;
        // Any result that is not a TapsellAdResult, null included, ends the call with error 301
        // before anything is shown.
        if (resultObject != null && resultObject instanceof TapsellAdResult) {
            adResult = (TapsellAdResult) resultObject;
        } else {
            showAdCallback.onError(301, "bad ad info");
            return;
        }

        final TapsellAd ad = adResult.getAd();
        // The entry is stored before show so that whichever of the reward listener or onClosed
        // fires first can find it; storing again under the same ad id replaces the earlier pair.
        callbackMap.put(
                ad.getId(),
                new AdCallbackPair(adItem, showAdCallback));
        ad.show(activity,
                getShowOptions(adItem.getProviderInfo()),
                new TapsellAdShowListener() {
                    @Override
                    public void onClosed(TapsellAd ad) {
                        // Reports no reward, and only when RewardListener has not already
                        // reported this show's close as completed.
                        if (callbackMap.remove(ad.getId()) != null) {
                            showAdCallback.onAdClosed(adItem, false);
                        }
                    }

                    @Override
                    public void onOpened(TapsellAd ad) {
                        showAdCallback.onAdOpened();
                    }
                });
    }

    @Override
    public void updateInfo(AdProviderResponse adProviderResponse) {
        synchronized (this) {
            // A null response keeps the current info.
            if (adProviderResponse != null) {
                setInfo(adProviderResponse);
            }
        }
    }

    /**
     * An inner class, so it reaches this provider's callbackMap; finished shows of any ad,
     * completed or not, go to rewardCallback.
     */
    private class RewardListener implements TapsellRewardListener {

        @Override
        public void onAdShowFinished(TapsellAd ad, boolean completed) {
            rewardCallback(ad, completed);
        }
    }
}
