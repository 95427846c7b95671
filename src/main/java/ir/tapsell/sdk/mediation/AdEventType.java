package ir.tapsell.sdk.mediation;

import ir.tapsell.sdk.mediation.NoProguard;

/**
 * Ad events reported to the mediation server by AdLogSender.
 */
public enum AdEventType implements NoProguard {
    Closed,
    Reward
}
