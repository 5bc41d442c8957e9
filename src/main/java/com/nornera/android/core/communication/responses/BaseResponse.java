/*
 * Holds the outcome of one request: body bytes, status, content type, URL and an optional error,
 * filled through setters by the executor. Success needs both no error and a 2xx status, so setting
 * an error on a 200 response marks it as failed. logResponse builds its message from the error if
 * there is one, otherwise from a text body.
 */
package com.nornera.android.core.communication.responses;

import com.nornera.android.core.communication.exception.UnauthorizedException;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.log.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

public class BaseResponse
{

  private static final String TAG = Logger.makeTag(BaseResponse.class);

  private byte[] body;
  private NorneRaException error;
  private String contentType;
  private String url;
  private int statusCode;
  private String statusMessage;

  /**
   * Defaults the status to 200 so that a response built from cached bytes counts as successful
   * until a real status is set.
   */
  BaseResponse(byte[] body) throws IllegalStateException, IOException
  {
    this.body = body;
    this.statusCode = 200;
  }

  /**
   * The status stays 0 here, so isSuccessful is false even apart from the error.
   */
  BaseResponse(NorneRaException throwable)
  {
    this.error = throwable;
    this.body = null;
  }

  private boolean hasError()
  {
    return error != null;
  }

  private boolean isTextContent()
  {
    // Only JSON and plain-text bodies are decoded for logging; the substring match also accepts
    // types that carry parameters.
    return contentType != null && (contentType.contains("application/json") || contentType.contains("text/plain"));
  }

  private String getBodyAsString() throws UnsupportedEncodingException
  {
    return new String(getBody(), "UTF-8");
  }

  public String getContentType()
  {
    return contentType;
  }

  public byte[] getBody()
  {
    return body;
  }

  public NorneRaException getError()
  {
    return error;
  }

  public String getUrl()
  {
    return url;
  }

  public int getStatusCode()
  {
    return statusCode;
  }

  public String getStatusMessage()
  {
    return statusMessage;
  }

  /**
   * Example: status 204 with no error is successful; 301, or any status with an error attached, is
   * not.
   */
  public boolean isSuccessful()
  {
    return (this.error == null && this.statusCode >= 200 && this.statusCode <= 299);
  }

  /**
   * True for status 401, or when an UnauthorizedException was attached, so errors set by
   * Request.createException also count.
   */
  public boolean isUnauthorized()
  {
    return statusCode == HttpURLConnection.HTTP_UNAUTHORIZED
      || error instanceof UnauthorizedException;
  }

  public void logResponse()
  {
    if (hasError())
    {
      StringBuilder builder = new StringBuilder()
        .append("Request error: ")
        .append(NorneRaException.getFormattedMessage(getError()));
    }
    else
    {
      if (isTextContent())
      {
        try
        {
          StringBuilder builder = new StringBuilder()
            .append("Response: ")
            .append(getBodyAsString());
        }
        catch (UnsupportedEncodingException e)
        {
          // Ignored
        }
      }
    }
  }

  public void setContentType(String contentType)
  {
    this.contentType = contentType;
  }

  public void setBody(byte[] body)
  {
    this.body = body;
  }

  public void setError(NorneRaException error)
  {
    this.error = error;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public void setStatusCode(int statusCode)
  {
    this.statusCode = statusCode;
  }

  public void setStatusMessage(String statusMessage)
  {
    this.statusMessage = statusMessage;
  }

}
