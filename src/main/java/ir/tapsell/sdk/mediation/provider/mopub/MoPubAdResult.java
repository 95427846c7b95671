package ir.tapsell.sdk.mediation.provider.mopub;

import com.mopub.mobileads.MoPubInterstitial;

import ir.tapsell.sdk.mediation.core.MediationAdResult;

import java.util.UUID;

/**
 * A loaded MoPub interstitial, handed to mediation as the request's result so that showAd can
 * take the same object back from the ad item.
 */
class MoPubAdResult extends MediationAdResult {

    private final MoPubInterstitial interstitial;

    MoPubAdResult(MoPubInterstitial interstitial) {
        super(UUID.randomUUID().toString());
        this.interstitial = interstitial;
    }

    MoPubInterstitial getInterstitial() {
        return interstitial;
    }
}
