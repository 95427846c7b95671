package ir.tapsell.sdk.mediation.provider.appbrain;

import com.appbrain.InterstitialBuilder;

import ir.tapsell.sdk.mediation.core.MediationAdResult;

import java.util.UUID;

/**
 * A preloaded AppBrain interstitial, kept so showAd can take it back from the ad item.
 */
public class AppBrainAdResult extends MediationAdResult {
    private final InterstitialBuilder interstitial;

    AppBrainAdResult(InterstitialBuilder interstitial) {
        super(UUID.randomUUID().toString());
        this.interstitial = interstitial;
    }

    public InterstitialBuilder getInterstitial() {
        return interstitial;
    }
}
