package ir.tapsell.sdk.mediation.provider.admob;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ir.tapsell.sdk.mediation.core.MediationAdResult;

import java.util.UUID;

/**
 * A loaded AdMob ad, kept so showAd can take it back from the ad item. It holds either an
 * interstitial or a rewarded ad; the other is null.
 */
public class AdmobAdResult extends MediationAdResult {
    private final InterstitialAd interstitialAd;
    private final RewardedAd rewardedAd;

    AdmobAdResult(InterstitialAd interstitialAd) {
        super(UUID.randomUUID().toString());
        this.interstitialAd = interstitialAd;
        this.rewardedAd = null;
    }

    AdmobAdResult(RewardedAd rewardedAd) {
        super(UUID.randomUUID().toString());
        this.interstitialAd = null;
        this.rewardedAd = rewardedAd;
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    public RewardedAd getRewardedAd() {
        return rewardedAd;
    }
}
