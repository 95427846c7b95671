/*
 * Names the four kinds of ad zone: interstitial, rewarded video, banner and native banner.
 */
package ir.tapsell.sdk.mediation.core;

import ir.tapsell.sdk.mediation.NoProguard;

public enum ZoneType implements NoProguard {
    Interstitial,
    RewardedVideo,
    Banner,
    NativeBanner
}
