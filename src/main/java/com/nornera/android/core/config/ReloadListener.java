/*
 * Receives each reload tick's outcome: success to proceed, or the failure.
 */
package com.nornera.android.core.config;

public interface ReloadListener {
  void onSuccess();

  void onError(Throwable throwable);
}
