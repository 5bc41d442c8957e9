/*
 * Reloads a configuration on a one-day cycle, with a ConfigLoader supplying each request and
 * handling each response. start builds a CyclicReloader whose tick reaches
 * ReloadHandler.onSuccess, which passes a FetchTask to the thread pool. The task asks the loader
 * for a payload and sends it through the shared requestor, and PayloadCallback hands the response
 * bytes back to the loader. Tick failures go to loader.handleError, while network failures go
 * straight to the caller's callback.
 */
package com.nornera.android.core.config;

import android.content.Context;

import app.callback2.NorneRaCallback;

import com.nornera.android.core.communication.util.RequestBuilder;
import com.nornera.android.core.data.remote.DataPayload;
import com.nornera.android.core.data.remote.HttpDataRequestor;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.ThreadPool;

import connection.ConnectionOptions;

public class ConfigUpdater {
  private static final String TAG = Logger.makeTag(ConfigUpdater.class);
  /**
   * Package-visible so FetchTask can reach it through handler.updater; every tick sends through
   * this one requestor.
   */
  HttpDataRequestor remoteFetcher;
  private Scheduler scheduler;

  public ConfigUpdater(Context context, ConnectionOptions options) {
    remoteFetcher = new HttpDataRequestor(context, options);
  }

  public ConfigUpdater(HttpDataRequestor remoteFetcher) {
    this.remoteFetcher = remoteFetcher;
  }

  /**
   * Clearing the field after cancelling lets a later start schedule again.
   */
  public void stop() {
    if (scheduler != null) {
      scheduler.cancel();
      scheduler = null;
    }
  }

  public boolean start(final Context context, final RequestBuilder requestBuilder, final ConfigLoader loader, final NorneRaCallback<ConfigurationModel> callback) {
    // A scheduler left from an earlier start without stop makes this call refuse and return false.
    if (scheduler != null) {
      return false;
    }

    // The loader's key names the stored last-run time, so the first tick is timed from that
    // record.
    scheduler = new CyclicReloader(context, ConfigurationModel.DEFAULT_SELF_UPDATE_TIME, loader.getKey(), new ReloadHandler(this, loader, context, callback, requestBuilder));

    scheduler.start();

    return true;
  }

  class ReloadHandler implements ReloadListener {
    final ConfigUpdater updater;
    final Context context;
    final NorneRaCallback callback;
    final RequestBuilder requestBuilder;
    final ConfigLoader loader;

    ReloadHandler(ConfigUpdater updater, ConfigLoader loader, Context context, NorneRaCallback callback, RequestBuilder requestBuilder) {
      this.updater = updater;
      this.loader = loader;
      this.context = context;
      this.callback = callback;
      this.requestBuilder = requestBuilder;
    }

    @Override
    public void onSuccess() {
      ThreadPool.runInBackground(new FetchTask(this));
    }

    @Override
    public void onError(Throwable throwable) {
      loader.handleError(throwable, callback);
    }
  }

  class FetchTask implements Runnable {
    final ReloadHandler handler;

    FetchTask(ReloadHandler handler) {
      this.handler = handler;
    }

    @Override
    public void run() {
      DataPayload remoteFetcher = handler.loader.createPayload(handler.context, handler.callback);

      handler.updater.remoteFetcher.send(remoteFetcher, handler.requestBuilder, new PayloadCallback(FetchTask.this));
    }
  }

  class PayloadCallback implements NorneRaCallback {
    final FetchTask task;

    PayloadCallback(FetchTask task) {
      this.task = task;
    }

    @Override
    public void onError(NorneRaException error) {
      // With a null callback a network error is dropped; the loader's handleError never sees it.
      if (task.handler.callback != null) {
        task.handler.callback.onError(error);
      }
    }

    @Override
    public void onSuccess(Object value) {
      // The value must be the raw response bytes, or this cast fails.
      onDataLoaded((byte[]) value);
    }

    public void onDataLoaded(byte[] output) {
      ReloadHandler handler = task.handler;

      handler.loader.processPayload(handler.context, output, handler.callback);
    }
  }
}
