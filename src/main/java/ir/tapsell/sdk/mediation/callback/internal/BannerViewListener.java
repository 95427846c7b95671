/*
 * Banner listener handed the filled View, or an integer error code.
 */
package ir.tapsell.sdk.mediation.callback.internal;

import android.view.View;

public interface BannerViewListener extends AdCallback {
    void onRequestFilled(View view);
    void onError(int errorCode);
}
