/*
 * Callback interface that reports a drawer's opened state changes and a separate finish signal.
 */
package app.callback;

public interface DrawerSlideCallback {
    public void onStateChanged(boolean opened);

    public void onFinished();
}
