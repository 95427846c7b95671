package ir.tapsell.sdk.mediation.provider.traxnet;

import ee.traxnet.sdk.TraxnetAd;
import ir.tapsell.sdk.mediation.core.MediationAdResult;

/**
 * Result of a filled Traxnet request: carries the TraxnetAd, and its id is the ad's id.
 */
class TraxnetAdResult extends MediationAdResult {

    private final TraxnetAd ad;

    TraxnetAdResult(TraxnetAd ad) {
        super(ad.getId());
        this.ad = ad;
    }

    TraxnetAd getAd() {
        return ad;
    }
}
