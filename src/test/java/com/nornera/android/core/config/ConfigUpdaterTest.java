/*
 * Runs ConfigUpdater against TestServer, with one Loader acting as both config loader and
 * callback. loaded collects raw reply strings from processPayload and errors from onError, and the
 * tests poll it with timeouts. PreferencesManager.clearAll runs at the start of each test because
 * stored state under the loader's key would otherwise make an updater wait.
 */
package com.nornera.android.core.config;

import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;

import android.content.*;

import app.callback2.*;

import com.nornera.android.core.*;
import com.nornera.android.core.communication.exception.*;
import com.nornera.android.core.communication.util.*;
import com.nornera.android.core.data.local.*;
import com.nornera.android.core.data.remote.*;
import com.nornera.android.core.exception.*;

import java.util.concurrent.*;

import connection.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ConfigUpdaterTest {
  private final Context ctx = RuntimeEnvironment.getApplication();
  /**
   * Holds reply strings and exceptions together, so each assertion checks the type or the value it
   * expects.
   */
  private final BlockingQueue<Object> loaded = new LinkedBlockingQueue<>();
  private final Loader loader = new Loader();

  class Loader implements ConfigLoader, NorneRaCallback<ConfigurationModel> {
    public DataPayload createPayload(Context c, NorneRaCallback<ConfigurationModel> cb) {
      // The JSON payload type is what the server records as the application/json content type
      // ahead of the body.
      return new DataPayload("{\"v\":1}".getBytes(), DataPayload.TYPE_JSON);
    }
    public void processPayload(Context c, byte[] response, NorneRaCallback<ConfigurationModel> cb) { loaded.add(new String(response)); }
    public void handleError(Throwable t, NorneRaCallback<ConfigurationModel> cb) { }
    /**
     * Both tests use the same key, which is why each clears the stored preferences first.
     */
    public String getKey() { return "test"; }
    public void onSuccess(ConfigurationModel result) { }
    public void onError(NorneRaException error) { loaded.add(error); }
  }

  // The first tick posts the loader's payload and hands the reply to the loader; the stored tick
  // time keeps a later updater with the same key waiting for the rest of the period.
  @Test
  public void startFetchesOncePerPeriod() throws Exception {
    PreferencesManager.clearAll(ctx);
    try (TestServer server = new TestServer("{\"su_time\":5}")) {
      ConfigUpdater updater = new ConfigUpdater(ctx, new ConnectionOptions());
      assertTrue(updater.start(ctx, RequestBuilder.post(server.url()), loader, loader));
      // A second start on an updater that is already running returns false.
      assertFalse(updater.start(ctx, RequestBuilder.post(server.url()), loader, loader));
      assertEquals("application/json {\"v\":1}", server.requests.poll(5, SECONDS));
      assertEquals("{\"su_time\":5}", loaded.poll(5, SECONDS));
      updater.stop();

      ConfigUpdater restarted = new ConfigUpdater(ctx, new ConnectionOptions());
      restarted.start(ctx, RequestBuilder.post(server.url()), loader, loader);
      // Silence for 300 ms after a restart shows the stored tick time held back a new fetch.
      assertNull(server.requests.poll(300, MILLISECONDS));
      restarted.stop();
    }
  }

  @Test
  public void refusedFetchReachesTheCallback() throws Exception {
    PreferencesManager.clearAll(ctx);
    try (TestServer server = new TestServer("{}")) {
      // A 401 reply reaches onError as an UnauthorizedException.
      server.status = 401;
      ConfigUpdater updater = new ConfigUpdater(ctx, new ConnectionOptions());
      updater.start(ctx, RequestBuilder.post(server.url()), loader, loader);
      assertTrue(loaded.poll(5, SECONDS) instanceof UnauthorizedException);
      updater.stop();
    }
  }
}
