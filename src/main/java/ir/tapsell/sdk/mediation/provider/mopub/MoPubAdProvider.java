/*
 * Adapts the MoPub SDK to the mediation AdProvider contract for interstitial, rewarded-video and
 * banner zones. Interstitials are loaded into a fresh MoPubInterstitial, which travels to showAd
 * inside a MoPubAdResult; there its listener is replaced for the show. Rewarded videos go through
 * MoPub's static rewarded-video API, whose listener is swapped between a load listener and a show
 * listener. Banners are returned as the loaded MoPubView itself. Initialization state is read from
 * MoPub rather than kept here.
 */
package ir.tapsell.sdk.mediation.provider.mopub;

import android.app.Activity;
import android.os.Build;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.DefaultBannerAdListener;
import com.mopub.mobileads.DefaultInterstitialAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;

import ir.tapsell.sdk.mediation.base.AdCallbackPair;
import ir.tapsell.sdk.mediation.base.helper.LogHelper;
import ir.tapsell.sdk.mediation.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.mediation.core.AdProvider;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;
import ir.tapsell.sdk.mediation.core.ZoneType;
import ir.tapsell.sdk.mediation.response.ad.AdProviderResponse;
import ir.tapsell.sdk.mediation.response.ad.ZoneProviderInfo;

public class MoPubAdProvider extends AdProvider {

    /**
     * Fully qualified names of the MoPub classes this provider calls.
     */
    public static final String[] Dependencies = {
            "com.mopub.common.MoPub",
            "com.mopub.common.SdkConfiguration",
            "com.mopub.mobileads.DefaultBannerAdListener",
            "com.mopub.mobileads.DefaultInterstitialAdListener",
            "com.mopub.mobileads.MoPubInterstitial",
            "com.mopub.mobileads.MoPubRewardedVideos",
            "com.mopub.mobileads.MoPubView"
    };

    @Override
    public void initialize(Activity activity, AdProviderResponse providerResponse) {
        setInfo(providerResponse);
        // Skipped when MoPub is already initialized or the device is below API 16; in either case
        // only the info is updated.
        if (!MoPub.isSdkInitialized() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            synchronized (this) {
                try {
                    SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(providerResponse.getKey());
                    SdkConfiguration config = configBuilder.build();
                    // The listener is empty, so completion is observed only through
                    // MoPub.isSdkInitialized in isInitialized.
                    MoPub.initializeSdk(activity, config,
                            new SdkInitializationListener() {
                                @Override
                                public void onInitializationFinished() {
                                }
                            }
                    );
                } catch (Exception e) {
                    // Failures are printed and not rethrown, and the provider reports its state
                    // only through MoPub.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean isInitialized() {
        // Asks MoPub directly, so the answer follows the SDK's state rather than whether
        // initialize was called here.
        return MoPub.isSdkInitialized();
    }

    @Override
    public void requestAd(Activity activity, ZoneType zoneType, ZoneProviderInfo zoneInfo, final AdRequestCallback adRequestCallback) {

        String unitId = zoneInfo.getProviderZoneId();

        // Every zone type other than Interstitial, banner types included, takes the rewarded-video
        // path.
        if (zoneType == ZoneType.Interstitial) {
            // A new interstitial is created per request; the loaded object is kept in the
            // MoPubAdResult that showAd later casts back.
            final MoPubInterstitial interstitial = new MoPubInterstitial(activity, unitId);
            interstitial.setInterstitialAdListener(new DefaultInterstitialAdListener() {
                @Override
                public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
                    // MoPub's integer error code is passed through unchanged.
                    adRequestCallback.onFailed(errorCode.getIntCode());
                }

                @Override
                public void onInterstitialLoaded(MoPubInterstitial interstitial) {
                    adRequestCallback.onSuccess(new MoPubAdResult(interstitial));
                }
            });
            interstitial.load();
        } else {
            // The rewarded-video listener is set through a static call, so a later request or show
            // replaces it; the load listeners share their pending callbacks by unit id.
            MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoLoadListener(unitId, adRequestCallback));
            MoPubRewardedVideos.loadRewardedVideo(unitId);
        }
    }

    @Override
    public void requestBannerAd(Activity activity, ZoneType zoneType, ZoneProviderInfo zoneInfo, final BannerRequestCallback bannerRequestCallback) {
        String unitId = zoneInfo.getProviderZoneId();
        // The listener is attached before the unit id is set and loadAd is called, so it is in
        // place for the load's outcome.
        final MoPubView mpv = new MoPubView(activity);
        mpv.setBannerAdListener(new DefaultBannerAdListener() {
            @Override
            public void onBannerLoaded(MoPubView banner) {
                LogHelper.debug("MoPubAdProvider", "MoPub: banner loaded successfully! ");
                bannerRequestCallback.onSuccess(banner);
            }

            @Override
            public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                // Every failure maps to error 0; the MoPub code is only logged.
                bannerRequestCallback.onError(0);
                LogHelper.debug("MoPubAdProvider", "MoPub: error loading banner! " + errorCode.toString());
            }
        });
        mpv.setAdUnitId(unitId);
        mpv.loadAd();
    }

    @Override
    public void showAd(Activity activity, final TapsellMediationAdItem adItem, final ShowAdCallback showAdCallback) {
        ZoneType zoneType = adItem.getZoneType();
        String unitId = adItem.getProviderInfo().getProviderZoneId();

        if (zoneType == ZoneType.Interstitial) {
            // Expects the result stored by requestAd's interstitial branch, which is always a
            // MoPubAdResult.
            MoPubAdResult result = (MoPubAdResult) adItem.getResult();
            MoPubInterstitial interstitial = result.getInterstitial();
            if (interstitial.isReady()) {
                // The load-time listener is swapped for one that hands the show's events on.
                interstitial.setInterstitialAdListener(new DefaultInterstitialAdListener() {
                    @Override
                    public void onInterstitialShown(MoPubInterstitial interstitial) {
                        showAdCallback.onAdOpened();
                    }

                    @Override
                    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
                        // The closed flag is always true for interstitials, since no completion
                        // signal is checked.
                        showAdCallback.onAdClosed(adItem, true);
                    }
                });
                interstitial.show();
            } else {
                // Error 300 when MoPub reports the interstitial as not ready.
                showAdCallback.onError(300, "Mopub ad not ready!");
            }
        } else if (zoneType == ZoneType.RewardedVideo) {
            if (MoPubRewardedVideos.hasRewardedVideo(unitId)) {
                // Replaces the load listener set in requestAd, so the show's events go to the ad
                // item and callback in this pair.
                MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoShowListener(new AdCallbackPair(adItem, showAdCallback)));
                MoPubRewardedVideos.showRewardedVideo(unitId);
            } else {
                showAdCallback.onError(300, "MoPub rewarded video not ready!");
            }
        }


    }

    @Override
    public void updateInfo(AdProviderResponse adProviderResponse) {
        synchronized (this) {
            if (adProviderResponse != null) {
                setInfo(adProviderResponse);
            }
        }
    }


}
