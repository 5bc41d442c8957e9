/*
 * Base for request executors. It holds the wrapped request, a load state and an optional error
 * parser, and turns failed responses or thrown errors into exceptions. Subclasses implement
 * execute and call validateContentType, createResponseError and createThrowableError. cancel
 * changes the state that isCancelled reads, and the subclass sets FINISHED; the state field is
 * package-private so that subclasses in this package can write it.
 */
package com.nornera.android.core.communication.requests;

import com.nornera.android.core.communication.exception.NetworkException;
import com.nornera.android.core.communication.exception.NetworkUnavailableException;
import com.nornera.android.core.communication.exception.TimeoutException;
import com.nornera.android.core.communication.exception.UnauthorizedException;
import com.nornera.android.core.communication.responses.BaseResponse;
import com.nornera.android.core.communication.util.CacheConfig;
import com.nornera.android.core.communication.util.HttpHeaders;
import com.nornera.android.core.communication.util.LoadState;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.exception.NorneRaUnhandledException;
import com.nornera.android.core.log.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Request
{

  private static final String TAG = Logger.makeTag(Request.class);

  protected final request.HttpRequest request;
  /**
   * Starts as INACTIVE; cancel sets CANCELED and DefaultRequest.execute sets FINISHED.
   */
  LoadState state;
  /**
   * May be null, in which case error bodies are never parsed and the status-based error is used.
   */
  private final connection.ConnectionOptions errorParser;

  Request(request.HttpRequest request, connection.ConnectionOptions errorParser)
  {
    this.request = request;
    this.state = LoadState.INACTIVE;
    this.errorParser = errorParser;
  }

  /**
   * Validates the response, evaluating, that either the response requested content matches the
   * content received or an error occurred upon receiving
   */
  void validateContentType(BaseResponse response)
  {
    // Verify the content type we asked for in the Accept header
    String requestContentType = getRequest().getHeaders().get("Accept");
    // Without an Accept header no check is made. Example: Accept "application/json" with a
    // "text/html" response attaches a NetworkException naming both types, when matchesMimeType
    // reports no match.
    if (requestContentType != null)
    {
      String responseContentType = response.getContentType();
      if (!HttpHeaders.matchesMimeType(requestContentType, responseContentType))
      {
        NetworkException networkException = new NetworkException(
          "Incompatible data received. Expected '" + requestContentType + "' but received '" + responseContentType + "'",
          response.getUrl());
        response.setError(networkException);
      }
    }
  }

  /**
   * Only changes the state; a running execute stops at its next isCancelled check.
   */
  public void cancel()
  {
    this.state = LoadState.CANCELED;
  }

  public void cleanup()
  {
  }

  public abstract BaseResponse execute();

  public request.HttpRequest getRequest()
  {
    return request;
  }

  public LoadState getState()
  {
    return state;
  }

  protected NorneRaException createResponseError(String url, BaseResponse response)
  {
    return createException(url, response, null);
  }

  protected NorneRaException createThrowableError(String url, Throwable throwable)
  {
    return createException(url, null, throwable);
  }

  /**
   * The response is checked first and the throwable second. Passing neither yields a generic
   * NetworkException.
   */
  private NorneRaException createException(String url, BaseResponse response, Throwable throwable)
  {

    if (response != null)
    {

      // 401 - Unauthorized: checked in the status code and in the error of the response.
      if (response.isUnauthorized())
      {
        // Unauthorized takes priority over any error parsed from the body.
        return new UnauthorizedException("Unauthorized: " + response.getStatusCode());
      }

      if (errorParser != null)
      {
        try
        {
          JSONObject json = parseJsonBody(response);
          if (json != null)
          {
            // A null result from the parser falls through to the status-based exception below.
            NorneRaException parsedException = errorParser.parseError(json);
            if (parsedException != null)
            {
              return parsedException;
            }
          }
        }
        catch (JSONException | IOException e)
        {
          // The body could not be parsed into JSON
          return new NetworkException(e, url);
        }

      }
      return new NetworkException(response.getStatusMessage(), response.getStatusCode(), url);
    }
    else if (throwable != null)
    {

      // The timeout checks come before the IOException branch because both timeout types are
      // IOExceptions and would otherwise match there.
      if (throwable instanceof ConnectTimeoutException || throwable instanceof SocketTimeoutException)
      {
        return new TimeoutException(NorneRaException.getFormattedMessage(throwable), url, throwable);
      }
      else if (throwable instanceof NetworkUnavailableException)
      {
        // Returned as it is, without wrapping, so callers see the original offline error.
        return (NorneRaException) throwable;
      }
      else if (throwable instanceof IOException)
      {
        return new NetworkException(NorneRaException.getFormattedMessage(throwable) + " at url " + url, throwable);
      }

      // Anything that is not an I/O failure, such as a runtime error, becomes an unhandled
      // exception.
      return new NorneRaUnhandledException(NorneRaException.getFormattedMessage(throwable), throwable);

    }

    return new NetworkException("An unexpected flow occurred. No HttpResponse nor error was received");
  }

  /**
   * Returns null for a null or empty body, or for a content type without application/json, which
   * makes createException fall back to the status error. The body is decoded as UTF-8.
   */
  private JSONObject parseJsonBody(BaseResponse response) throws IOException, JSONException
  {
    JSONObject json = null;
    if (response.getBody() != null && response.getBody().length != 0)
    {
      String contentType = response.getContentType();
      if (contentType != null && contentType.contains("application/json"))
      {
        final String tmp = new String(response.getBody(), "UTF-8");
        json = new JSONObject(tmp);
      }
    }
    return json;
  }

  public boolean isCancelled()
  {
    return state == LoadState.CANCELED;
  }

  public boolean isFinished()
  {
    return state == LoadState.FINISHED;
  }

  public boolean isRunning()
  {
    return state == LoadState.RUNNING;
  }

  protected void logRequest() throws UnsupportedEncodingException
  {
    StringBuilder builder = new StringBuilder();
    builder
      .append("Request ")
      .append(request.getMethod())
      .append(" at ")
      .append(request.getUrl());

    builder = new StringBuilder();
    builder.append("Request Headers: ").append(request.getHeaders());

    if (request.getBody() != null)
    {
      builder = new StringBuilder();
      builder.append("Request Body: ").append("Size: ").append(request.getBody().length);
      if (request.isBodyText())
      {
        builder.append("bytes, Content:  ").append(request.getBodyString());
      }
    }
  }

  /**
   * Removes the entry only for the default cache type; other cache configs are left untouched.
   */
  public void removeFromCache()
  {
    CacheConfig cacheConfig = request.getCacheConfig();
    if (cacheConfig.isDefaultType())
    {
      com.nornera.android.core.communication.cache.ResponseCache.getInstance(request.getContext()).remove(cacheConfig.getKey());
    }
  }

}
