package ir.tapsell.sdk.mediation;

/**
 * Marker interface for classes whose names and members are kept by proguard.
 */
public interface NoProguard {
}
