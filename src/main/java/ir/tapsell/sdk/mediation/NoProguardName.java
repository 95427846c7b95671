package ir.tapsell.sdk.mediation;

/**
 * remain class name but its fields and methods/commands can be changed by proguard.
 */
public interface NoProguardName {
}
