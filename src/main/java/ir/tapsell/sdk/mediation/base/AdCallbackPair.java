/*
 * Links one ad item to the ShowAdCallback for its show events; both fields are final and set only
 * by the constructor.
 */
package ir.tapsell.sdk.mediation.base;

import ir.tapsell.sdk.mediation.callback.internal.ShowAdCallback;
import ir.tapsell.sdk.mediation.core.TapsellMediationAdItem;

/**
 * An ad being shown with the callback that gets its show events.
 */
public class AdCallbackPair {
    private final TapsellMediationAdItem adItem;
    private final ShowAdCallback callback;

    public AdCallbackPair(TapsellMediationAdItem adItem, ShowAdCallback callback) {
        this.adItem = adItem;
        this.callback = callback;
    }

    public TapsellMediationAdItem getAdItem() {
        return adItem;
    }

    public ShowAdCallback getCallback() {
        return callback;
    }
}
