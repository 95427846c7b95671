package ir.tapsell.sdk.mediation.provider.appbrain;

import android.app.Activity;

import com.appbrain.AdId;
import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;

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

/**
 * Adapter over the AppBrain SDK for interstitial and banner zones. AppBrain has no rewarded video,
 * so rewarded-video requests are refused. Each zone's provider zone id is an AppBrain ad id.
 */
public class AppBrainAdProvider extends AdProvider {

    /**
     * Fully qualified names of the AppBrain classes this provider calls.
     */
    public static final String[] Dependencies = {
            "com.appbrain.AppBrain",
            "com.appbrain.AdId",
            "com.appbrain.InterstitialBuilder",
            "com.appbrain.InterstitialListener",
            "com.appbrain.AppBrainBanner",
            "com.appbrain.BannerListener"
    };

    /**
     * Becomes true once AppBrain.init returns without throwing. If it throws, the flag stays false
     * and a later initialize call tries again.
     */
    private boolean initialized = false;

    /**
     * Info is replaced on every call, but AppBrain is initialized at most once, with the provider
     * key.
     */
    @Override
    public void initialize(Activity activity, AdProviderResponse providerResponse) {
        synchronized (this) {
            setInfo(providerResponse);
            if (!initialized) {
                try {
                    AppBrain.init(activity.getApplicationContext(), providerResponse.getKey());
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
    public void requestAd(Activity activity, ZoneType zoneType, ZoneProviderInfo zoneInfo, final AdRequestCallback adRequestCallback) {
        if (zoneType != ZoneType.Interstitial) {
            LogHelper.debug("AppBrainAdProvider", "AppBrain: appbrain does not support " + zoneType + " ad");
            // AppBrain has no rewarded video, so every zone type but Interstitial fails with 102.
            adRequestCallback.onFailed(102);
            return;
        }
        final String adId = zoneInfo.getProviderZoneId();
        // A new interstitial is preloaded per request. The preloaded builder goes out inside the
        // success result, so showAd can take it back from the ad item.
        final InterstitialBuilder interstitial = InterstitialBuilder.create().setAdId(AdId.custom(adId));
        interstitial.setListener(new InterstitialListener() {
            @Override
            public void onAdLoaded() {
                adRequestCallback.onSuccess(new AppBrainAdResult(interstitial));
            }

            @Override
            public void onAdFailedToLoad(InterstitialError error) {
                LogHelper.debug("AppBrainAdProvider", "AppBrain: interstitial failed to load: " + error + " ad id: " + adId);
                // Failure codes: NO_FILL 103, NETWORK_ERROR -100, anything else 0.
                if (error == InterstitialError.NO_FILL) {
                    adRequestCallback.onFailed(103);
                } else if (error == InterstitialError.NETWORK_ERROR) {
                    adRequestCallback.onFailed(-100);
                } else {
                    adRequestCallback.onFailed(0);
                }
            }

            @Override
            public void onPresented() {
            }

            @Override
            public void onDismissed(boolean wasClicked) {
            }
        });
        interstitial.preload(activity);
    }

    @Override
    public void requestBannerAd(Activity activity, ZoneType zoneType, ZoneProviderInfo zoneInfo, final BannerRequestCallback bannerRequestCallback) {
        final AppBrainBanner banner = new AppBrainBanner(activity);
        banner.setAdId(AdId.custom(zoneInfo.getProviderZoneId()));
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onAdRequestDone(boolean adAvailable) {
                if (adAvailable) {
                    LogHelper.debug("AppBrainAdProvider", "AppBrain: banner loaded successfully! ");
                    // The view itself is the success result; the caller is responsible for
                    // placing it.
                    bannerRequestCallback.onSuccess(banner);
                } else {
                    // AppBrain tells only whether an ad came, so every failure is no ad.
                    LogHelper.debug("AppBrainAdProvider", "AppBrain: banner has no ad available");
                    bannerRequestCallback.onNoAdAvailable();
                }
            }
        });
        // The listener is attached before requestAd so that no answer is missed.
        banner.requestAd();
    }

    @Override
    public void showAd(Activity activity, final TapsellMediationAdItem adItem, final ShowAdCallback showAdCallback) {
        MediationAdResult adResult = adItem.getResult();
        // Only results produced by requestAd (AppBrainAdResult) can be shown; anything else,
        // null included, is reported as error 301.
        if (!(adResult instanceof AppBrainAdResult)) {
            showAdCallback.onError(301, "bad ad info");
            return;
        }
        InterstitialBuilder interstitial = ((AppBrainAdResult) adResult).getInterstitial();
        // The load-time listener is swapped for one carrying this item and its show callback.
        interstitial.setListener(new InterstitialListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(InterstitialError error) {
            }

            @Override
            public void onPresented() {
                showAdCallback.onAdOpened();
            }

            @Override
            public void onDismissed(boolean wasClicked) {
                // An interstitial has nothing to skip, so a dismiss after presenting counts as
                // completed.
                showAdCallback.onAdClosed(adItem, true);
            }
        });
        if (!interstitial.show(activity)) {
            // Code 300 when nothing is preloaded, e.g. the ad was already shown.
            showAdCallback.onError(300, "AppBrain ad not ready!");
        }
    }

    /**
     * A null response is ignored and the previous info is kept.
     */
    @Override
    public void updateInfo(AdProviderResponse adProviderResponse) {
        synchronized (this) {
            if (adProviderResponse != null) {
                setInfo(adProviderResponse);
            }
        }
    }
}
