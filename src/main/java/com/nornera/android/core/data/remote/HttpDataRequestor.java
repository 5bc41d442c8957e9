/*
 * Sends a payload's bytes as an HTTP request through RequestExecutor and reports the raw response
 * bytes to the callback. The request is built only when the executor calls buildRequest, using the
 * context stored by the constructor. Record and JSON payloads get a JSON Content-Type header,
 * while other types get no header here.
 */
package com.nornera.android.core.data.remote;

import android.content.Context;

import com.nornera.android.core.AppContexts;
import com.nornera.android.core.communication.RequestExecutor;
import com.nornera.android.core.communication.builders.RequestHandler;
import com.nornera.android.core.communication.util.RequestBuilder;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.log.Logger;

import app.callback2.NorneRaCallback;

import java.util.HashMap;

import connection.ConnectionOptions;
import request.HttpRequest;

public class HttpDataRequestor implements DataRequestor<byte[]>
{
  private static final String TAG = Logger.makeTag(HttpDataRequestor.class);

  private final ConnectionOptions connector;

  public HttpDataRequestor(Context context, ConnectionOptions connectionOptions)
  {
    // Initialises the shared context so that buildRequest can read it later through
    // AppContexts.get().
    AppContexts.init(context);
    this.connector = connectionOptions;
  }

  @Override public void send(final DataPayload data, final RequestBuilder requestBuilder, final NorneRaCallback<byte[]> callback)
  {
    // The handler captures the payload and service, so each send builds a fresh request. For
    // example, a TYPE_BINARY payload is sent with its body only.
    RequestHandler<byte[]> sendRequest = new RequestHandler<byte[]>(connector)
    {
      @Override
      public HttpRequest buildRequest()
          throws Throwable
      {
        HttpRequest request = new HttpRequest(AppContexts.get(), requestBuilder);
        request.setBody(data.getData());
        if (DataPayload.TYPE_RECORDS == data.getType() || DataPayload.TYPE_JSON == data.getType())
        {
          HashMap<String, String> headers = new HashMap<>();
          headers.put("Content-Type", "application/json");
          request.setHeaders(headers);
        }
        return request;
      }

      @Override
      public byte[] parseResponse(byte[] response)
          throws Throwable
      {
        // The response body is passed through unchanged, with no parsing.
        return response;
      }
    };

    // Only NorneRaException reaches onError. Any other throwable goes to the caller, where
    // uploadData hands it to handleError.
    try
    {
      // The callback is called on the thread that called send. From uploadData, that is a
      // background thread.
      callback.onSuccess(RequestExecutor.execute(sendRequest));
    } catch (NorneRaException e)
    {
      callback.onError(e);
    }
  }
}
