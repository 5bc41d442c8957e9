/*
 * Marks a failure as unhandled, so isUnhandledError returns true for it. The Throwable constructor
 * builds the message with getFormattedMessage and keeps the throwable as the cause.
 */
package com.nornera.android.core.exception;

public class NorneRaUnhandledException extends NorneRaException
{
  public NorneRaUnhandledException()
  {
  }

  public NorneRaUnhandledException(String message, Throwable cause)
  {
    super(message, cause);
  }

  public NorneRaUnhandledException(String message)
  {
    super(message);
  }
  public NorneRaUnhandledException(Throwable throwable)
  {
    this(NorneRaException.getFormattedMessage(throwable), throwable);
  }
}
