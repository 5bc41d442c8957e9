/*
 * Adds the connection's header map to BaseResponse and logs it ahead of the base response log.
 * Headers stay null for cached or error responses unless a caller sets them.
 */
package com.nornera.android.core.communication.responses;

import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.StringUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class HttpResponse
  extends BaseResponse
{

  private static final String LOG_TAG = Logger.makeTag(HttpResponse.class);

  private Map<String, List<String>> headers;

  public HttpResponse(byte[] body) throws IllegalStateException, IOException
  {
    super(body);
  }

  @Override
  public void logResponse()
  {
    // A null or empty header map skips the header message; the base log runs either way.
    if (!StringUtil.isMapEmpty(this.getHeaders()))
    {
      StringBuilder builder = new StringBuilder()
        .append("Response headers: ")
        .append(this.getHeaders());
    }

    super.logResponse();
  }

  public HttpResponse(NorneRaException throwable)
  {
    super(throwable);
  }

  public Map<String, List<String>> getHeaders()
  {
    return headers;
  }

  public void setHeaders(Map<String, List<String>> headers)
  {
    this.headers = headers;
  }
}
