/*
 * Single-method listener that receives an integer progress value.
 */
package cloud.zentetro.common.util;

public interface ProgressCallback {

    void onProgress(int configProgress);

}
