/*
 * Thrown when no network is connected, always with the same fixed message.
 */
package com.nornera.android.core.communication.exception;

/**
 * No network is connected.
 */
public class NetworkUnavailableException extends NetworkException
{
  public NetworkUnavailableException()
  {
    super("No network connection available");
  }
}
