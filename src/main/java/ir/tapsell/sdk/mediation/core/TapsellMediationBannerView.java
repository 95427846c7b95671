/*
 * Shows one mediated banner for a zone id, taken from the tapsell_mediator_zone_id XML attribute
 * or from setZoneId. The returned banner view is placed horizontally centered inside this
 * FrameLayout. A load can start at construction, on an initialization or config notice through
 * update, or from an explicit loadAd call. The loading and loaded flags allow only one request at
 * a time, and no new request starts once a banner has filled. A config that arrives during a
 * request is kept in newConfig and acted on when that request ends without a fill, and every
 * outcome is forwarded to the optional TapsellMediationBannerListener.
 */
package ir.tapsell.sdk.mediation.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import ir.tapsell.sdk.mediation.NoProguard;
import ir.tapsell.sdk.mediation.R;
import ir.tapsell.sdk.mediation.TapsellMediation;
import ir.tapsell.sdk.mediation.callback.TapsellMediationBannerListener;
import ir.tapsell.sdk.mediation.callback.internal.BannerViewListener;
import ir.tapsell.sdk.mediation.response.ConfigResponse;

import java.util.Observable;
import java.util.Observer;

public class TapsellMediationBannerView extends FrameLayout implements NoProguard, Observer {
    private static final String TAG = "TapsellMediationBanner";
    private String zoneId;
    private TapsellMediationBannerListener listener;

    private boolean addedListener = false;
    /**
     * Set when a ConfigResponse arrives and cleared only when a load actually starts from it. A
     * config that lands during a request therefore waits for that request's failure callback.
     */
    private boolean newConfig = false;
    /**
     * Becomes true on the first fill and is never cleared, so every load path after that returns
     * without requesting.
     */
    private boolean loaded = false;
    /**
     * True from the moment requestBanner is called until one of the four RequestAdCallback methods
     * runs.
     */
    private boolean loading = false;

    public TapsellMediationBannerView(@NonNull Context context) {
        super(context);
        initialize(context, null, 0);
    }

    public TapsellMediationBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs, 0);
    }

    public TapsellMediationBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs, defStyleAttr);
    }

    /**
     * Attributes are read first so that zoneId is known before loadIfPossible runs. The initialize
     * listener is always registered, so a view built before initialization loads when it is
     * notified.
     */
    private void initialize(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            setViewAttributes(context, attrs, defStyleAttr);
        }
        // Before initialization canLoadAd is false, so nothing happens here.
        loadIfPossible();
        TapsellMediation.addInitializeListener(this);
        addConfigListenerIfNeeded();
    }

    private void loadIfPossible() {
        if (canLoadAd()) {
            loadAd();
        }
    }

    /**
     * addedListener makes the addObserver(this) call happen once until the view leaves its window.
     * It is skipped until TapsellMediation is initialized, and loadAd tries it again.
     */
    private void addConfigListenerIfNeeded() {
        if (!hasListener() && TapsellMediation.isInitialized()) {
            TapsellMediation.getMediationManager().getConfigManager().addObserver(this);
            addedListener = true;
        }
    }

    private boolean hasListener() {
        return addedListener;
    }

    private void loadIfNewConfig() {
        if (newConfig && canLoadAd()) {
            newConfig = false;
            loadAd();
        }
    }

    private boolean canLoadAd() {
        // validate(false) turns a missing zone id into false instead of an exception, unlike
        // loadAd.
        return validate(false) && !loading && !loaded && TapsellMediation.isInitialized();
    }

    private void setViewAttributes(@NonNull final Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TapsellMediationBannerView,
                defStyleAttr, 0);
        // Stays null when the attribute is absent, which makes validate fail.
        zoneId = typedArray.getString(R.styleable.TapsellMediationBannerView_tapsell_mediator_zone_id);
        typedArray.recycle();
    }

    /**
     * Returns false for a null or empty zoneId, or throws instead when throwException is true.
     */
    private boolean validate(boolean throwException) {
        boolean valid = true;
        if (zoneId == null || zoneId.isEmpty()) {
            if (throwException) {
                throw new RuntimeException("zone Id cannot be empty");
            } else {
                valid = false;
            }
        }
        return valid;
    }

    public String getZoneId() {
        return zoneId;
    }

    /**
     * Does nothing while a request is running or after a fill, and throws if TapsellMediation is
     * not initialized or zoneId is empty. The context must be an Activity because of the cast
     * below.
     */
    public void loadAd() {
        if (!loading && !loaded) {
            if (TapsellMediation.isInitialized()) {
                // Covers a view constructed before initialization, where the constructor could not
                // register.
                addConfigListenerIfNeeded();
                validate(true);
                // Set before the request so that a callback arriving synchronously inside
                // requestBanner can still clear it.
                loading = true;
                TapsellMediation.getMediationManager().requestBanner((Activity) getContext(), zoneId, new RequestAdCallback());
            } else {
                throw new RuntimeException("must initialize TapsellMediation before loading banner");
            }
        }
    }

    public void setListener(TapsellMediationBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Does not start a load; the new id is used by the next loadAd call or notification.
     */
    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * A view that returns to a window listens again for initialization and config changes.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        TapsellMediation.addInitializeListener(this);
        addConfigListenerIfNeeded();
    }

    /**
     * A view that leaves its window, as when its activity is destroyed, stops listening, so the
     * mediator holds neither it nor its activity.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TapsellMediation.removeInitializeListener(this);
        if (hasListener()) {
            TapsellMediation.getMediationManager().getConfigManager().deleteObserver(this);
            addedListener = false;
        }
    }

    // Called on mediation initialization and on config changes.
    @Override
    public void update(Observable o, final Object arg) {
        ((Activity) getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A ConfigResponse means the config changed; any other argument is treated as an
                // initialization notice.
                if (arg != null && arg instanceof ConfigResponse) {
                    // The flag is set first so that, if a request is in flight and loadIfNewConfig
                    // declines, the reload waits for that request's callback.
                    newConfig = true;
                    loadIfNewConfig();
                } else {
                    loadIfPossible();
                }
            }
        });
    }

    private class RequestAdCallback implements BannerViewListener {

        @Override
        public void onError(int error) {
            // Cleared before loadIfNewConfig, because canLoadAd requires !loading; the reverse
            // order would drop a pending config reload.
            loading = false;
            loadIfNewConfig();

            Log.e(TAG, "onError");
            if (listener != null) {
                listener.onError(error);
            }
        }

        @Override
        public void onNoAdAvailable() {
            loading = false;
            loadIfNewConfig();

            if (listener != null) {
                listener.onNoAdAvailable();
            }
            Log.e(TAG, "onNoAdAvailable");
        }

        @Override
        public void onNoNetwork() {
            loading = false;
            loadIfNewConfig();

            if (listener != null) {
                listener.onNoNetwork();
            }
            Log.e(TAG, "onNoNetwork");
        }

        @Override
        public void onRequestFilled(View banner) {
            // The banner wraps its content and is centered horizontally; removeAllViews keeps at
            // most one banner child.
            FrameLayout.LayoutParams layoutParams = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            removeAllViews();
            addView(banner, layoutParams);
            loading = false;
            loaded = true;
            if (listener != null) {
                listener.onRequestFilled();
            }
        }
    }
}
