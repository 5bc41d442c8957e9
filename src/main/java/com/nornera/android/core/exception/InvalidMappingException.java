package com.nornera.android.core.exception;

/**
 * A model could not be mapped to or from JSON.
 */
public class InvalidMappingException extends NorneRaException
{
  public InvalidMappingException(String message)
  {
    super(message);
  }

  /**
   * Use this form to keep the underlying failure as the cause.
   */
  public InvalidMappingException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
