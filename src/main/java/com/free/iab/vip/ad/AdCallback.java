package com.free.iab.vip.ad;

/**
 * What an ad reports to the caller that asked for it. Every method does nothing unless overridden.
 * The platforms report under several names; each alias forwards to the one callers override:
 * closed and dismissed to onAdClosed, error and show-failed to onAdFailed, and the load and show
 * results to onAdShowResult.
 */
public abstract class AdCallback {
    /**
     * onNativeShown, onShown, onOpened, onRewarded and onActionTriggered forward to nothing, so a
     * caller that needs them overrides them directly.
     */
    public void onAdClosed() {
    }

    public void onAdFailed(String msg) {
    }

    public void onAdShowResult(boolean shown) {
    }

    public void onRewarded() {
    }

    public void onShown() {
    }

    public void onOpened() {
    }

    public void onNativeShown(boolean shown) {
    }

    public void onActionTriggered() {
    }

    public void onClosed() {
        onAdClosed();
    }

    public void onDismissed() {
        onAdClosed();
    }

    public void onError(String msg) {
        onAdFailed(msg);
    }

    public void onShowFailed(String msg) {
        onAdFailed(msg);
    }

    /**
     * The load result and the show result both reach onAdShowResult, so an override there cannot
     * tell which of the two it heard.
     */
    public void onResult(boolean result) {
        onAdShowResult(result);
    }

    public void onLoadResult(boolean result) {
        onAdShowResult(result);
    }

    public void onShowResult(boolean result) {
        onAdShowResult(result);
    }
}
