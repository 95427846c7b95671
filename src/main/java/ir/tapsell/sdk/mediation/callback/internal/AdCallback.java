/*
 * Shared request notices for no network or no ad available.
 */
package ir.tapsell.sdk.mediation.callback.internal;

import ir.tapsell.sdk.mediation.NoProguard;

public interface AdCallback extends NoProguard {
    void onNoNetwork();
    void onNoAdAvailable();
}
