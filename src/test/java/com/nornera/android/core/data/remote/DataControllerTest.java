/*
 * Builds a DataController that stores records in a database-backed EventStore, batches them as
 * JSON and posts them over HTTP to a local TestServer. storeRecord is called with its upload flag
 * set, then the test reads each request body, prefixed with its content type, from the server's
 * queue. The callback and the controller's uncaught-exception handler both feed one results queue,
 * so a stray error or an extra callback shows up in the final emptiness check. The server's status
 * code and its hold latch are switched between steps to produce a failure and then an upload still
 * running.
 */
package com.nornera.android.core.data.remote;

import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;

import android.content.*;

import app.callback2.*;

import com.nornera.android.core.*;
import com.nornera.android.core.communication.util.*;
import com.nornera.android.core.config.*;
import com.nornera.android.core.data.local.database.*;
import com.nornera.android.core.exception.*;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;

import connection.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class DataControllerTest {
  /**
   * Holds a String for each success and an exception for each error or uncaught failure, in
   * arrival order.
   */
  private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
  private final NorneRaCallback<byte[]> callback = new NorneRaCallback<byte[]>() {
    // The response bytes are decoded with the platform charset, giving "ok" from the server.
    public void onSuccess(byte[] result) { results.add(new String(result)); }
    public void onError(NorneRaException error) { results.add(error); }
  };

  // A failed batch stays stored and goes again with the next record; an upload forced while
  // another runs is dropped, and its record goes with the next.
  @Test
  public void uploadsStoredRecordsAsOneJsonBatch() throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    try (TestServer server = new TestServer("ok")) {
      DataControllerConfig config = new DataControllerConfig();
      config.setService(RequestBuilder.post(server.url()));
      DataController controller = new DataController.Builder().setContext(ctx).setConfig(config).setId("t")
          .setStorage(new EventStore(new DatabaseManager(ctx, "events", null, 1, null), 100, 5))
          .setProcessor(new JsonRecordProcessor()).setRequestor(new HttpDataRequestor(ctx, new ConnectionOptions()))
          .setExceptionHandler((thread, error) -> results.add(error)).build();

      // A 500 status makes the first upload fail, leaving record 1 stored.
      server.status = 500;
      offMainThread(() -> controller.storeRecord(1, Collections.singletonMap("a", (Serializable) 1), true, callback));
      assertEquals("application/json {\"records\":[{\"a\":1}]}", server.requests.poll(5, SECONDS));
      assertTrue(results.poll(5, SECONDS) instanceof NorneRaException);

      server.status = 200;
      server.hold = new CountDownLatch(1);
      // Not joined, because this upload blocks on the server's hold until the latch is released.
      new Thread(() -> controller.storeRecord(2, Collections.singletonMap("b", (Serializable) "x"), true, callback)).start();
      // The failed record 1 goes again in the same batch as record 2.
      assertEquals("application/json {\"records\":[{\"a\":1},{\"b\":\"x\"}]}", server.requests.poll(5, SECONDS));
      // Record 3 is stored while the held upload is still running, so no new request is sent for
      // it.
      offMainThread(() -> controller.storeRecord(3, Collections.singletonMap("c", (Serializable) 3), true, callback));
      server.hold.countDown();
      assertEquals("ok", results.poll(5, SECONDS));
      // No request for record 3 arrives within 300 ms, and the only callback is the held upload's
      // "ok".
      assertNull(server.requests.poll(300, MILLISECONDS));
      assertTrue(results.isEmpty());

      // The record stored while that upload ran was not in it, so it stays for the next one.
      offMainThread(() -> controller.storeRecord(4, Collections.singletonMap("d", (Serializable) 4), true, callback));
      // The next forced upload carries the waiting record 3 together with record 4.
      assertEquals("application/json {\"records\":[{\"c\":3},{\"d\":4}]}", server.requests.poll(5, SECONDS));
    }
  }

  /**
   * Runs the call on a new thread and joins it, so the call has returned before the test goes on.
   */
  private static void offMainThread(Runnable runnable) throws InterruptedException {
    Thread thread = new Thread(runnable);
    thread.start();
    thread.join();
  }
}
