package request;

import android.content.Context;

import com.nornera.android.core.communication.util.CacheConfig;
import com.nornera.android.core.communication.util.RequestBuilder;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * One HTTP request of the core library: method and URL from a RequestBuilder, plus headers and an
 * optional body. Responses are not cached.
 */
public class HttpRequest
{
  private final Context context;
  private final RequestBuilder requestBuilder;
  private HashMap<String, String> headers = new HashMap<>();
  private byte[] body;

  public HttpRequest(Context context, RequestBuilder requestBuilder)
  {
    this.context = context;
    this.requestBuilder = requestBuilder;
  }

  /**
   * Brings the URL into its final, encoded form before the request is sent.
   */
  public void prepare()
  {
    requestBuilder.buildUrl();
  }

  public Context getContext()
  {
    return context;
  }

  public String getUrl()
  {
    return requestBuilder.getUrl();
  }

  public String getMethod()
  {
    return requestBuilder.getMethodName();
  }

  public Map<String, String> getHeaders()
  {
    return headers;
  }

  /**
   * Replaces all headers; null leaves none.
   */
  public void setHeaders(HashMap<String, String> headers)
  {
    // A caller's map is kept as given, not copied, so later changes to it show in the request.
    this.headers = headers != null ? headers : new HashMap<String, String>();
  }

  public byte[] getBody()
  {
    return body;
  }

  public void setBody(byte[] body)
  {
    this.body = body;
  }

  /**
   * True when the Content-Type names JSON or plain text.
   */
  public boolean isBodyText()
  {
    // The lookup is by exact key, so a header stored as "content-type" is not found and the body
    // counts as not text.
    String type = headers.get("Content-Type");
    return type != null && (type.contains("json") || type.contains("text/"));
  }

  public String getBodyString() throws UnsupportedEncodingException
  {
    // Throws NullPointerException when no body has been set.
    return new String(body, "UTF-8");
  }

  public CacheConfig getCacheConfig()
  {
    return CacheConfig.disabled();
  }

  public boolean shouldUseCache()
  {
    return getCacheConfig().getType() == CacheConfig.Type.DEFAULT;
  }

  public boolean shouldCacheResponse()
  {
    return getCacheConfig().getType() != CacheConfig.Type.DISABLED;
  }
}
