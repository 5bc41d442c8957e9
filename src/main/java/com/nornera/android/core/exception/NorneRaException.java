package com.nornera.android.core.exception;

import org.json.JSONObject;

public class NorneRaException extends Exception
{

  /**
   * Also true for null, since null is not an NorneRaException.
   */
  public static boolean isUnhandledError(Throwable throwable){
    return throwable instanceof NorneRaUnhandledException
        || !(throwable instanceof NorneRaException);
  }

  /**
   * Extras are transient, so they are lost when the exception is serialized.
   */
  private transient JSONObject extras;

  public NorneRaException()
  {
  }

  public JSONObject getExtras()
  {
    return extras;
  }

  public String getFormattedMessage()
  {
    return getFormattedMessage(this);
  }

  public void setExtras(JSONObject extras)
  {
    this.extras = extras;
  }

  public NorneRaException(String message)
  {
    super(message);
  }

  public NorneRaException(String message, Throwable cause)
  {
    super(message, cause);
  }

  /**
   * Uses the message, otherwise the cause chain, otherwise toString, and returns "null" for null.
   * A null message with cause IOException("x") gives "NorneRaException: Cause: IOException:
   * x".
   */
  public static String getFormattedMessage(Throwable throwable)
  {
    if (throwable != null)
    {
      if (throwable.getMessage() != null)
      {
        return throwable.getClass().getSimpleName() + ": " + throwable.getMessage();
      }
      else if (throwable.getCause() != null)
      {
        return throwable.getClass().getSimpleName() + ": Cause: " + getFormattedMessage(throwable.getCause());
      }
    }

    return "" + throwable;
  }
}
