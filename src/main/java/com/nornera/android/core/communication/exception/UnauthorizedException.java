/*
 * Thrown for a 401 answer; the caller supplies the message.
 */
package com.nornera.android.core.communication.exception;

/**
 * The server answered 401.
 */
public class UnauthorizedException extends NetworkException
{
  public UnauthorizedException(String message)
  {
    super(message);
  }
}
