package ir.tapsell.sdk.mediation.provider.tapsell;

import ir.tapsell.sdk.TapsellAd;
import ir.tapsell.sdk.mediation.core.MediationAdResult;

/**
 * Result of a filled Tapsell request: carries the TapsellAd, and its id is the ad's id.
 */
class TapsellAdResult extends MediationAdResult {

    private final TapsellAd ad;

    TapsellAdResult(TapsellAd ad) {
        super(ad.getId());
        this.ad = ad;
    }

    TapsellAd getAd() {
        return ad;
    }
}
