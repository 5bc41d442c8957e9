package com.nornera.android.core.communication.builders;

import connection.ConnectionOptions;
import request.HttpRequest;

/**
 * Builds one request and reads its response body into a T; RequestExecutor runs it.
 */
public abstract class RequestHandler<T>
{
  private final ConnectionOptions connectionOptions;

  public RequestHandler(ConnectionOptions connectionOptions)
  {
    this.connectionOptions = connectionOptions;
  }

  public ConnectionOptions getConnectionOptions()
  {
    return connectionOptions;
  }

  /**
   * May throw anything; RequestExecutor wraps it in an unhandled exception.
   */
  public abstract HttpRequest buildRequest() throws Throwable;

  /**
   * Called only for a successful response, with its raw body bytes.
   */
  public abstract T parseResponse(byte[] response) throws Throwable;
}
