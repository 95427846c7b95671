package ir.tapsell.sdk.mediation.provider.admob;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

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
 * Adapter over the Google Mobile Ads SDK for interstitial, rewarded-video and banner zones. The
 * provider key is the AdMob app id and each zone's provider zone id is an AdMob ad unit id.
 */
public class AdmobAdProvider extends AdProvider {

    /**
     * Fully qualified names of the Google Mobile Ads classes this provider calls.
     */
    public static final String[] Dependencies = {
            "com.google.android.gms.ads.MobileAds",
            "com.google.android.gms.ads.AdListener",
            "com.google.android.gms.ads.AdRequest",
            "com.google.android.gms.ads.AdSize",
            "com.google.android.gms.ads.AdView",
            "com.google.android.gms.ads.InterstitialAd",
            "com.google.android.gms.ads.rewarded.RewardedAd",
            "com.google.android.gms.ads.rewarded.RewardedAdCallback",
            "com.google.android.gms.ads.rewarded.RewardedAdLoadCallback",
            "com.google.android.gms.ads.rewarded.RewardItem"
    };

    /**
     * Becomes true once MobileAds.initialize returns without throwing. The SDK has no query for its
     * own state, so this flag answers isInitialized.
     */
    private boolean initialized = false;

    /**
     * Info is replaced on every call, but the SDK is initialized at most once. If initialize
     * throws, the flag stays false and a later call tries again.
     */
    @Override
    public void initialize(Activity activity, AdProviderResponse providerResponse) {
        synchronized (this) {
            setInfo(providerResponse);
            if (!initialized) {
                try {
                    MobileAds.initialize(activity.getApplicationContext(), providerResponse.getKey());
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

    /**
     * Maps an AdMob load error to a mediation failure code: no fill 103, network error -100, and
     * 0 for any other code.
     */
    private int getFailureCode(int errorCode, String unitId) {
        switch (errorCode) {
            case AdRequest.ERROR_CODE_NO_FILL:
                LogHelper.debug("AdmobAdProvider", "AdMob: no fill! " + unitId);
                return 103;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                LogHelper.debug("AdmobAdProvider", "AdMob: network error! " + unitId);
                return -100;
            default:
                LogHelper.debug("AdmobAdProvider", "AdMob: error " + errorCode + "! " + unitId);
                return 0;
        }
    }

    /**
     * The zone option "size" picks the banner size: "BANNER", "LARGE_BANNER" or
     * "MEDIUM_RECTANGLE". A missing or unknown name gives BANNER.
     */
    private AdSize getBannerSize(ZoneProviderInfo zoneInfo) {
        String size = zoneInfo.getOption("size", null);
        if ("LARGE_BANNER".equals(size)) {
            return AdSize.LARGE_BANNER;
        } else if ("MEDIUM_RECTANGLE".equals(size)) {
            return AdSize.MEDIUM_RECTANGLE;
        }
        return AdSize.BANNER;
    }

    @Override
    public void requestAd(Activity activity, ZoneType zoneType, ZoneProviderInfo zoneInfo, final AdRequestCallback adRequestCallback) {
        final String unitId = zoneInfo.getProviderZoneId();

        if (zoneType == ZoneType.Interstitial) {
            // A new interstitial is created per request. The loaded object goes out inside the
            // success result, so showAd can take it back from the ad item.
            final InterstitialAd interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(unitId);
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adRequestCallback.onSuccess(new AdmobAdResult(interstitialAd));
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    adRequestCallback.onFailed(getFailureCode(errorCode, unitId));
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());
        } else if (zoneType == ZoneType.RewardedVideo) {
            // Likewise one rewarded ad per request, carried in the result.
            final RewardedAd rewardedAd = new RewardedAd(activity, unitId);
            rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    adRequestCallback.onSuccess(new AdmobAdResult(rewardedAd));
                }

                @Override
                public void onRewardedAdFailedToLoad(int errorCode) {
                    adRequestCallback.onFailed(getFailureCode(errorCode, unitId));
                }
            });
        } else {
            LogHelper.debug("AdmobAdProvider", "AdMob: zone type not supported by requestAd: " + zoneType);
            // Banner zones go through requestBannerAd; anything else here fails with 102.
            adRequestCallback.onFailed(102);
        }
    }

    @Override
    public void requestBannerAd(Activity activity, ZoneType zoneType, ZoneProviderInfo zoneInfo, final BannerRequestCallback bannerRequestCallback) {
        final String unitId = zoneInfo.getProviderZoneId();
        final AdView adView = new AdView(activity);
        adView.setAdSize(getBannerSize(zoneInfo));
        adView.setAdUnitId(unitId);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                LogHelper.debug("AdmobAdProvider", "AdMob: banner loaded successfully! ");
                // The view itself is the success result; the caller is responsible for placing it.
                bannerRequestCallback.onSuccess(adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                int code = getFailureCode(errorCode, unitId);
                if (code == 103) {
                    bannerRequestCallback.onNoAdAvailable();
                } else if (code == -100) {
                    bannerRequestCallback.onNoNetwork();
                } else {
                    bannerRequestCallback.onError(code);
                }
            }
        });
        // The listener is attached before loadAd so that no load event is missed.
        adView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showAd(Activity activity, final TapsellMediationAdItem adItem, final ShowAdCallback showAdCallback) {
        MediationAdResult adResult = adItem.getResult();
        // Only results produced by requestAd (AdmobAdResult) can be shown; anything else,
        // null included, is reported as error 301.
        if (!(adResult instanceof AdmobAdResult)) {
            showAdCallback.onError(301, "bad ad info");
            return;
        }
        AdmobAdResult result = (AdmobAdResult) adResult;
        if (result.getInterstitialAd() != null) {
            showInterstitial(result.getInterstitialAd(), adItem, showAdCallback);
        } else {
            showRewarded(activity, result.getRewardedAd(), adItem, showAdCallback);
        }
    }

    private void showInterstitial(InterstitialAd interstitialAd, final TapsellMediationAdItem adItem, final ShowAdCallback showAdCallback) {
        if (!interstitialAd.isLoaded()) {
            // Code 300 when the ad is not loaded, e.g. it was already shown.
            showAdCallback.onError(300, "AdMob ad not ready!");
            return;
        }
        // The load-time listener is swapped for one carrying this item and its show callback.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                showAdCallback.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                // An interstitial has nothing to skip, so a close after showing counts as
                // completed.
                showAdCallback.onAdClosed(adItem, true);
            }
        });
        interstitialAd.show();
    }

    private void showRewarded(Activity activity, RewardedAd rewardedAd, final TapsellMediationAdItem adItem, final ShowAdCallback showAdCallback) {
        if (!rewardedAd.isLoaded()) {
            showAdCallback.onError(300, "AdMob rewarded ad not ready!");
            return;
        }
        rewardedAd.show(activity, new RewardedAdCallback() {
            /**
             * Set when AdMob grants the reward; it decides the completed flag and the reward on
             * close.
             */
            private boolean rewarded = false;

            @Override
            public void onRewardedAdOpened() {
                showAdCallback.onAdOpened();
            }

            @Override
            public void onUserEarnedReward(RewardItem reward) {
                rewarded = true;
            }

            @Override
            public void onRewardedAdClosed() {
                // Close is reported before reward, as the other providers do. Only rewarded ads
                // come here (they are loaded for RewardedVideo zones only), and the zone id is
                // the reward payload.
                showAdCallback.onAdClosed(adItem, rewarded);
                if (rewarded) {
                    showAdCallback.onReward(adItem, adItem.getZoneId());
                }
            }

            @Override
            public void onRewardedAdFailedToShow(int errorCode) {
                showAdCallback.onError(301, "AdMob rewarded ad failed to show, code: " + errorCode);
            }
        });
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
