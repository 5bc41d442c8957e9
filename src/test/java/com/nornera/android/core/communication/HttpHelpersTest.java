/*
 * Checks the request and URL helpers: a formatted PUT URL with query parameters appended, a parsed
 * query string, a basic authorization header, and the connectivity check under Robolectric.
 */
package com.nornera.android.core.communication;

import static org.junit.Assert.*;

import com.nornera.android.core.communication.util.*;
import com.nornera.android.core.util.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {
  @Test
  public void buildsUrlsQueriesAndHeaders() throws Exception {
    // format fills the %s in the URL with 42.
    RequestBuilder builder = RequestBuilder.put("http://127.0.0.1/users/%s").format(42);
    assertEquals("PUT", builder.getMethodName());
    Map<String, Object> params = new LinkedHashMap<>();
    params.put("q", "a b");
    params.put("ids", Arrays.asList(1, 2));
    // The LinkedHashMap keeps q before ids, which fixes the order in the expected string; the
    // space becomes + and the list is joined with commas.
    assertEquals("http://127.0.0.1/users/42?q=a+b&ids=1,2", UrlBuilder.appendQueryParams(builder.getUrl(), params));

    // Repeated keys, the bracket form b[] and comma-separated values each parse to a list of
    // strings.
    HashMap<String, Object> query = UrlUtils.parseQueryString("a=1&a=2&b[]=3&c=4,5");
    assertEquals(Arrays.asList("1", "2"), query.get("a"));
    assertEquals(Arrays.asList("3"), query.get("b"));
    assertEquals(Arrays.asList("4", "5"), query.get("c"));

    assertEquals("Basic aWQ6c2VjcmV0", HttpHeaders.basicAuthHeaders("id", "secret").get("Authorization"));
    assertTrue(NetworkUtil.isConnected(RuntimeEnvironment.getApplication()));
  }
}
