// Stand-in for Facebook Audience Network: what the two full-screen ads share. Any non-empty placement id fills;
// an empty or null one fails to load. show plays the ad to its end, then closes it.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd<L extends AdListener> implements Ad {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String placementId;
    L listener;
    private boolean loaded;
    private boolean destroyed;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    void load(L listener) {
        this.listener = listener;
        MAIN.post(() -> {
            if (destroyed) {
                return;
            }
            if (placementId != null && !placementId.isEmpty()) {
                loaded = true;
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill for " + placementId));
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return loaded && !destroyed;
    }

    /**
     * Only destroy invalidates here; the real SDK also invalidates a loaded ad once it expires.
     */
    public boolean isAdInvalidated() {
        return destroyed;
    }

    /** Shows a loaded ad once; the events follow on the main thread. */
    public boolean show() {
        if (!isAdLoaded()) {
            return false;
        }
        loaded = false;
        MAIN.post(this::play);
        return true;
    }

    abstract void play();

    @Override
    public void destroy() {
        destroyed = true;
    }

    public static class LoadConfigBuilder<L> {
        private L listener;

        public LoadConfigBuilder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig<L> build() {
            return new LoadConfig<>(listener);
        }
    }

    public static class LoadConfig<L> {
        final L listener;

        LoadConfig(L listener) {
            this.listener = listener;
        }
    }
}
