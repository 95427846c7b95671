package ir.tapsell.sdk.mediation.provider.mopub;

import com.mopub.mobileads.MoPubInterstitial;

import ir.tapsell.sdk.mediation.core.MediationAdResult;

import java.util.UUID;

/**
 * A loaded MoPub interstitial, handed to mediation as the request's result so that showAd can
 * take the same object back from the ad item.
 */
class a_2 extends MediationAdResult {

    private final MoPubInterstitial interstitial;

    a_2(MoPubInterstitial interstitial) {
        super(UUID.randomUUID().toString());
        this.interstitial = interstitial;
    }

    MoPubInterstitial c() {
        return interstitial;
    }
}
