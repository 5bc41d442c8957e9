package com.nornera.android.core.data.remote;

import com.nornera.android.core.communication.util.RequestBuilder;

import app.callback2.NorneRaCallback;

/**
 * G is the type of the result given to the callback. DataController clears its in-flight flag only
 * through this callback, so every send must end in onSuccess or onError.
 */
public interface DataRequestor<G>
{
  /**
   * Send data and report its status back to the callback.
   * Implement this to communicate your own client and with a custom data object.
   *
   * @param data           The data to be sent.
   * @param requestBuilder The service the data is sent to.
   * @param callback       The callback.
   */
  void send(DataPayload data, RequestBuilder requestBuilder, NorneRaCallback<G> callback);
}
