/*
 * Wraps network failures in an exception that also carries the request URL. The constructors shape
 * the message in different ways: left plain, suffixed with " at url ", or built by the two static
 * helpers, which add " from url " only when the URL parses as a URI.
 */
package com.nornera.android.core.communication.exception;

import com.nornera.android.core.CoreSettings;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.util.StringUtil;

import java.net.URI;

public class NetworkException extends NorneRaException
{

  private static final String TAG = NetworkException.class.getSimpleName();

  private String url;

  NetworkException()
  {
    super();
  }

  public NetworkException(String message)
  {
    super(message);
  }

  public NetworkException(String message, String url)
  {
    super(message + " at url " + url);
    this.url = url;
  }

  NetworkException(String message, String url, Throwable throwable)
  {
    super(message + " at url " + url, throwable);
    this.url = url;
  }

  /**
   * When the cause is itself a NetworkException, its URL is carried over so that wrapping keeps
   * the address; for any other cause, url stays null.
   */
  public NetworkException(String message, Throwable throwable)
  {
    super(message, throwable);
    if (throwable instanceof NetworkException)
    {
      this.url = ((NetworkException) throwable).getUrl();
    }
  }

  public NetworkException(Exception exception, String url)
  {
    super(formatMessage(exception, url), exception);
    this.url = url;
  }

  public NetworkException(String message, int statusCode, String url)
  {
    super(formatMessageWithStatus(message, statusCode, url));
    this.url = url;
  }

  private static String formatMessage(Exception exception, String url)
  {
    if (!StringUtil.isEmpty(url))
    {
      try
      {
        URI uri = new URI(url);
        return getFormattedMessage(exception) + " from url " + uri;
      }
      catch(Exception e)
      {
        CoreSettings.isDebugEnabled();
      }
    }
    return getFormattedMessage(exception);
  }

  private static String formatMessageWithStatus(String message, int statusCode, String url)
  {
    if (!StringUtil.isEmpty(url))
    {
      try
      {
        final URI uri = new URI(url);
        return statusCode + " " + message + " from url " + uri;
      }
      catch (Exception e)
      {
        // Keep going
      }
    }
    return statusCode + " " + message;
  }

  public String getUrl()
  {
    return url;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }
}
