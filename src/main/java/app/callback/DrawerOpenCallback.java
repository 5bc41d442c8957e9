/*
 * Callback interface that reports drawer movement as a float progress value.
 */
package app.callback;

public interface DrawerOpenCallback {
    public void onProgress(float progress);
}
