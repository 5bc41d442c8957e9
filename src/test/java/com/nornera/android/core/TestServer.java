/*
 * Runs an HTTP server on the loopback address that records each request's Content-Type and body in
 * requests. The handler then waits on hold before it answers with the current status and the fixed
 * reply, sent as JSON. Tests can change status, or replace hold with a latch that has a count, to
 * delay replies.
 */
package com.nornera.android.core;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.*;
import java.util.concurrent.*;

/** Test server on 127.0.0.1: keeps "Content-Type body" of each request and answers status + reply. */
public class TestServer implements AutoCloseable {
  public final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
  public volatile int status = 200;
  public volatile CountDownLatch hold = new CountDownLatch(0);
  private final HttpServer server;

  public TestServer(String reply) throws IOException {
    // Port 0 lets the system pick a free port, which url reads back.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", x -> {
      requests.add(x.getRequestHeaders().getFirst("Content-Type") + " " + new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
      // The default latch has a count of zero, so await returns at once.
      try { hold.await(); } catch (InterruptedException ignored) { }
      byte[] body = reply.getBytes(StandardCharsets.UTF_8);
      x.getResponseHeaders().add("Content-Type", "application/json");
      x.sendResponseHeaders(status, body.length);
      x.getResponseBody().write(body);
      x.close();
    });
    server.start();
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  @Override public void close() {
    // Counting down first releases a handler waiting on a hold with a count of one.
    hold.countDown();
    server.stop(0);
  }
}
