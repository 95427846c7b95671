package ir.tapsell.sdk.mediation.a;

import ir.tapsell.sdk.mediation.NoProguard;

/**
 * Ad events reported to the mediation server by AdLogSender.
 */
public enum AdEventType implements NoProguard {
    Closed,
    Reward
}
