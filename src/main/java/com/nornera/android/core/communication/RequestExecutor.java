package com.nornera.android.core.communication;

import com.nornera.android.core.communication.builders.RequestHandler;
import com.nornera.android.core.communication.responses.BaseResponse;
import com.nornera.android.core.communication.util.RequestFactory;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.exception.NorneRaUnhandledException;

import request.HttpRequest;

/**
 * Runs a RequestHandler's request on the calling thread and returns its parsed response.
 */
public final class RequestExecutor
{
  private RequestExecutor()
  {
  }

  /**
   * @throws NorneRaException the response's error, or an unhandled one when building the request
   *                          or parsing the response failed or the request was cancelled
   */
  public static <T> T execute(RequestHandler<T> handler) throws NorneRaException
  {
    HttpRequest request;
    try
    {
      // Any failure while building, checked or not, is wrapped so that callers only ever catch
      // NorneRaException.
      request = handler.buildRequest();
    }
    catch (Throwable t)
    {
      throw new NorneRaUnhandledException(t);
    }

    BaseResponse response = RequestFactory.createRequest(request, handler.getConnectionOptions()).execute();
    // A null response means the request was cancelled.
    if (response == null)
    {
      throw new NorneRaUnhandledException("The request was cancelled");
    }
    if (!response.isSuccessful())
    {
      // The response's own error is thrown unchanged, not wrapped.
      throw response.getError();
    }

    try
    {
      // Parse failures are wrapped the same way as build failures.
      return handler.parseResponse(response.getBody());
    }
    catch (Throwable t)
    {
      throw new NorneRaUnhandledException(t);
    }
  }
}
