/*
 * Internal banner request outcome: the loaded View, no ad, no network, or an integer error code
 * such as 104.
 */
package ir.tapsell.sdk.mediation.callback.internal;

import android.view.View;

import ir.tapsell.sdk.mediation.NoProguardName;

public interface BannerRequestCallback extends NoProguardName {
    void onSuccess(View view);
    void onNoAdAvailable();
    void onNoNetwork();
    void onError(int errorCode);
}
