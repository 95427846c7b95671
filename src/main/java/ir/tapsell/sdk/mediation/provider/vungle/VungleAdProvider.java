/*
 * Adapts the Vungle SDK to the mediation AdProvider contract. initialize starts Vungle with the
 * provider key. requestAd loads a placement and reports success or failure to the mediation
 * callback. showAd plays a loaded placement and turns Vungle's play events into opened, closed,
 * reward and error calls, while banners are refused. The isLoading flag is read and set under this
 * object's monitor and cleared by the init callbacks, so a second init is not started while one is
 * pending.
 */
package ir.tapsell.sdk.mediation.provider.vungle;

import android.app.Activity;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import ir.tapsell.sdk.mediation.base.helper.LogHelper;
import ir.tapsell.sdk.mediation.callback.internal.AdRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.BannerRequestCallback;
import ir.tapsell.sdk.mediation.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.mediation.core.AdProvider;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;
import ir.tapsell.sdk.mediation.core.ZoneType;
import ir.tapsell.sdk.mediation.core.MediationAdResult;
import ir.tapsell.sdk.mediation.response.ad.AdProviderResponse;
import ir.tapsell.sdk.mediation.response.ad.ZoneProviderInfo;

public class VungleAdProvider extends AdProvider {

    /**
     * Fully qualified names of the Vungle SDK classes this provider uses.
     */
    public static final String[] Dependencies = {"com.vungle.warren.Vungle", "com.vungle.warren.PlayAdCallback",
            "com.vungle.warren.LoadAdCallback", "com.vungle.warren.InitCallback"};
    /**
     * True from the start of a Vungle.init call until one of its callbacks or an exception clears
     * it; a later initialize can then retry if Vungle still reports itself uninitialized.
     */
    private boolean isLoading = false;

    @Override
    public void initialize(Activity activity, AdProviderResponse adProviderResponse) {
        // Info is stored on every call, before the initialization check, whether or not init runs.
        setInfo(adProviderResponse);
        if (!Vungle.isInitialized()) {
            synchronized (this) {
                if (!isLoading) {
                    isLoading = true;
                    try {
                        // The application context is passed rather than the activity, so the SDK
                        // is given a context that outlives the activity.
                        Vungle.init(adProviderResponse.getKey(), activity.getApplicationContext(), new InitCallback() {
                            @Override
                            public void onSuccess() {
                                isLoading = false;

                            }

                            @Override
                            public void onError(Throwable throwable) {
                                isLoading = false;
                            }

                            // An auto-cached ad becoming available also ends the pending state.
                            @Override
                            public void onAutoCacheAdAvailable(String placementReferenceId) {
                                isLoading = false;
                            }
                        });
                    } catch (Exception e) {
                        // A throwing init call must clear the flag too, or every later initialize
                        // would skip init.
                        isLoading = false;
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean isInitialized() {
        return Vungle.isInitialized();
    }

    @Override
    public void requestAd(Activity activity, ZoneType zoneType, final ZoneProviderInfo zoneProviderInfo, final AdRequestCallback adRequestCallback) {
        Vungle.loadAd(zoneProviderInfo.getProviderZoneId(), new LoadAdCallback() {
            @Override
            public void onAdLoad(String id) {
                // Success carries a fresh MediationAdResult with no Vungle data; showAd later
                // finds the loaded placement again by its id.
                adRequestCallback.onSuccess(MediationAdResult.create());

            }

            @Override
            public void onError(String placementId, Throwable throwable) {
                // Every Vungle load error maps to code 0.
                adRequestCallback.onFailed(0);
                LogHelper.debug("VungleAdProvider", "vungle: unknown error! " + throwable.getLocalizedMessage());
            }
        });

    }


    @Override
    public void requestBannerAd(Activity activity, ZoneType zoneType, ZoneProviderInfo zoneProviderInfo, BannerRequestCallback callback) {
        LogHelper.debug("VungleAdProvider", "Vungle: vungle ads does not support banner ad");
        // Code 102 is reported at once without contacting Vungle.
        callback.onError(102);
    }


    @Override
    public void showAd(Activity activity, final TapsellMediationAdItem adItem, final ShowAdCallback callback) {
        final String zoneId = adItem.getProviderInfo().getProviderZoneId();
        // Plays only when Vungle reports the placement ready; playAd gets no ad config.
        if (Vungle.canPlayAd(zoneId)) {
            Vungle.playAd(zoneId, null, new PlayAdCallback() {
                @Override
                public void onAdStart(String id) {
                    callback.onAdOpened();

                }

                @Override
                public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                    // Close is reported before reward; the reward goes out only for RewardedVideo
                    // zones and carries the mediation zone id, not the Vungle placement id.
                    callback.onAdClosed(adItem, completed);
                    if (adItem.getZoneType() == ZoneType.RewardedVideo) {
                        callback.onReward(adItem, adItem.getZoneId());
                    }
                }

                @Override
                public void onError(String id, Throwable throwable) {
                    // Play errors use code 301 with the throwable's message.
                    callback.onError(301, throwable.getLocalizedMessage());
                }
            });
        }
    }

    @Override
    public void updateInfo(AdProviderResponse adProviderResponse) {
        // Shares the monitor used by initialize's flag check; a null response keeps the current
        // info.
        synchronized (this) {
            if (adProviderResponse != null)
                setInfo(adProviderResponse);
        }
    }


}
