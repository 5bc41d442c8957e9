package com.nornera.android.core.communication.exception;

/**
 * Connecting or reading took longer than the timeout.
 */
public class TimeoutException extends NetworkException
{
  /**
   * Keeps the request's URL and the cause alongside the message.
   */
  public TimeoutException(String message, String url, Throwable throwable)
  {
    super(message, url, throwable);
  }
}
