package com.nornera.android.core.config;

import android.content.Context;

import app.callback2.NorneRaCallback;

import com.nornera.android.core.data.remote.DataPayload;

/**
 * Supplies the request and the handling of a configuration that is reloaded periodically.
 */
public interface ConfigLoader {
  /**
   * Builds the request body that is sent on each scheduled reload.
   */
  DataPayload createPayload(Context context, NorneRaCallback<ConfigurationModel> callback);

  void processPayload(Context context, byte[] response, NorneRaCallback<ConfigurationModel> callback);

  void handleError(Throwable throwable, NorneRaCallback<ConfigurationModel> callback);

  /**
   * Prefixes the stored reload timestamp, so loaders with the same key share one schedule
   * timestamp.
   */
  String getKey();
}
