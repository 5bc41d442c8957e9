/*
 * Runs one HTTP call over HttpURLConnection and turns the outcome into an HttpResponse. When the
 * wrapped request allows it, execute first checks the response cache. On a miss it opens a
 * connection, applies headers and body, connects, and calls readResponse, which fills headers,
 * content type, status and body through readStream. Successful responses may be stored by
 * cacheResponse and are checked against the Accept header, while failed ones get an error from the
 * base class. Cancellation is polled between steps, and the connection field is shared with
 * cleanup so the finally block can disconnect it.
 */
package com.nornera.android.core.communication.requests;

import com.nornera.android.core.CoreSettings;
import com.nornera.android.core.communication.responses.BaseResponse;
import com.nornera.android.core.communication.responses.HttpResponse;
import com.nornera.android.core.communication.util.CacheConfig;
import com.nornera.android.core.communication.util.LoadState;
import com.nornera.android.core.communication.util.NetworkUtil;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.Stopwatch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

public class DefaultRequest extends Request
{

  private static final String LOG_TAG = Logger.makeTag(DefaultRequest.class);

  /**
   * Assigned only in execute on a cache miss; cleanup disconnects it when it is non-null.
   */
  private HttpURLConnection connection;

  public DefaultRequest(request.HttpRequest request, connection.ConnectionOptions errorParser)
  {
    super(request, errorParser);
  }

  /**
   * Returns null on a miss so that execute falls through to the network. A hit wraps the cached
   * bytes in a response whose status starts at 200, so it counts as successful.
   */
  private HttpResponse getCachedResponse() throws IOException
  {
    CacheConfig cacheConfig = request.getCacheConfig();
    com.nornera.android.core.communication.cache.ResponseCache cache = com.nornera.android.core.communication.cache.ResponseCache.getInstance(request.getContext());
    if (cache.contains(cacheConfig.getKey()))
    {
      byte[] body = cache.get(cacheConfig.getKey());
      if (CoreSettings.isDebugEnabled())
      {
        StringBuilder builder = new StringBuilder();
        builder
          .append("Request at ")
          .append(request.getUrl())
          .append(" finished with cached value");
      }

      return new HttpResponse(body);
    }

    return null;
  }

  private HttpResponse readResponse(HttpURLConnection connection) throws IOException
  {
    // The body starts as null and is filled only after the status is known, because the status
    // decides whether the input stream or the error stream is read.
    HttpResponse response = new HttpResponse((byte[]) null);
    response.setHeaders(this.connection.getHeaderFields());

    String contentType = this.connection.getContentType();
    if (contentType != null)
    {
      // Clear the parameters in the response to avoid matching problems.
      // As an example: application/json; charset=UTF8 will be treated as application/json
      response.setContentType(contentType.split(";")[0].trim());
    }

    try
    {
      response.setStatusCode(connection.getResponseCode());
      response.setStatusMessage(connection.getResponseMessage());
    }
    catch (IOException e)
    {
      if (e.getMessage() != null && e.getMessage().contains("No authentication challenges"))
      {
        // A 401 without authentication challenge is reported as an exception; treat it as Unauthorized.
        response.setStatusCode(HttpURLConnection.HTTP_UNAUTHORIZED);
        response.setStatusMessage("Unauthorized");
      }
      else
      {
        // Any other failure to read the status propagates to execute, whose catch block turns it
        // into an error response.
        throw e;
      }
    }

    // Non-2xx statuses are read from the error stream, which can be null; readStream then gives a
    // null body.
    InputStream input = (response.isSuccessful() ? connection.getInputStream() : connection.getErrorStream());
    response.setBody(readStream(input));

    return response;
  }

  /**
   * Caching is skipped when Cache-Control contains no-cache or no-store, compared in lower case. A
   * missing header allows caching under the request's cache key.
   */
  private void cacheResponse(HttpURLConnection connection, byte[] body)
  {
    String cacheControl = connection.getHeaderField("Cache-Control");
    if (cacheControl != null)
    {
      cacheControl = cacheControl.toLowerCase(Locale.US);
      if (cacheControl.contains("no-cache") || cacheControl.contains("no-store"))
      {
        return;
      }
    }

    if (CoreSettings.isDebugEnabled())
    {
      StringBuilder builder = new StringBuilder();
      builder
        .append("Caching response for url ")
        .append(request.getUrl());
    }
    com.nornera.android.core.communication.cache.ResponseCache.getInstance(request.getContext())
      .put(request.getCacheConfig().getKey(), body);
  }

  /**
   * Reads 4096-byte chunks until end of stream or until cancelled; on cancel it returns the bytes
   * read so far. The stream is closed in both cases, and a null stream gives null.
   */
  private byte[] readStream(InputStream input) throws IOException
  {
    if (input != null)
    {
      final ByteArrayOutputStream stream = new ByteArrayOutputStream();
      try
      {
        byte[] buffer = new byte[4096];
        while (!isCancelled())
        {

          final int length = input.read(buffer);
          if (-1 == length)
          {
            break;
          }

          stream.write(buffer, 0, length);

        }

        return stream.toByteArray();
      }
      finally
      {
        input.close();
      }
    }
    return null;
  }

  /**
   * Returns null whenever cancellation is seen, including after an error was caught. Otherwise it
   * sets the state to FINISHED and returns a response; any Throwable is turned into an error
   * response rather than thrown.
   */
  @Override
  public BaseResponse execute()
  {

    HttpResponse response = null;

    try
    {
      if (isCancelled())
      {
        return null;
      }

      // Called before the cache lookup and before the URL, method, headers and body are read from
      // the request.
      request.prepare();

      if (request.shouldUseCache())
      {
        response = getCachedResponse();
      }

      if (response == null)
      {
        String url = request.getUrl();

        // Throws when there is no connectivity; the catch block below maps that into an error
        // response.
        NetworkUtil.ensureConnected(request.getContext());

        String method = request.getMethod();

        connection = (HttpURLConnection) new URL(url).openConnection();
        // Both timeouts are 15 seconds. Expiry shows up as a SocketTimeoutException, which
        // createThrowableError maps to a TimeoutException.
        connection.setReadTimeout(15000);
        connection.setConnectTimeout(15000);
        connection.setInstanceFollowRedirects(true);

        connection.setRequestMethod(method);

        for (Map.Entry<String, String> entry : request.getHeaders().entrySet())
        {
          connection.setRequestProperty(entry.getKey(), entry.getValue());
        }

        // Enable reading the response body
        connection.setDoInput(true);

        // Enable writing data
        if (request.getBody() != null)
        {
          connection.setDoOutput(true);
          // Write the data
          connection.getOutputStream().write(request.getBody());
        }

        if (CoreSettings.isDebugEnabled())
        {
          logRequest();
        }

        // Start the request and measure time
        Stopwatch timer = new Stopwatch();

        if (isCancelled())
        {
          return null;
        }

        // Cancellation is checked both before and after connecting, so a cancel during connect
        // skips reading the stream.
        connection.connect();

        // If we're cancelled, don't continue with the stream reading process.
        if (isCancelled())
        {
          return null;
        }

        response = readResponse(connection);

        // When we're cancelled, ignore everything
        if (isCancelled())
        {
          return null;
        }

        // Flag the URL that the response was generated with
        response.setUrl(url);

        // Error statuses get an error built from the status or the JSON body. Only successful
        // responses are cached and checked against the Accept header.
        if (!response.isSuccessful())
        {
          response.setError(createResponseError(url, response));
        }
        else
        {

          if (request.shouldCacheResponse())
          {
            cacheResponse(connection, response.getBody());
          }

          // Runs after caching, so a 2xx body whose type mismatches is already stored while this
          // call still marks it with an error.
          validateContentType(response);
        }

        if (CoreSettings.isDebugEnabled())
        {
          StringBuilder builder = new StringBuilder();
          builder.append("Request at ")
            .append(request.getUrl())
            .append(" finished in ")
            .append(timer.elapsedMillis())
            .append(" milliseconds.");

          response.logResponse();
        }

      }
    }
    catch (Throwable throwable)
    {
      // Because Throwable is caught, runtime errors also become an HttpResponse that carries an
      // error instead of escaping execute.
      NorneRaException error = createThrowableError(request.getUrl(), throwable);
      response = new HttpResponse(error);
    }
    finally
    {
      // Runs on every path, including the early returns for cancellation, so the connection is
      // disconnected if it was opened.
      cleanup();
    }

    // When we're cancelled, ignore everything
    if (isCancelled())
    {
      return null;
    }

    // Reached only when not cancelled; getState then reports FINISHED.
    this.state = LoadState.FINISHED;

    return response;
  }

  @Override
  public void cleanup()
  {
    super.cleanup();
    if (connection != null)
    {
      connection.disconnect();
    }
  }

}
