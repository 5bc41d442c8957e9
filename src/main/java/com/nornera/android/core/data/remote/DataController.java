/*
 * Buffers records in a local store and uploads them through a processor and a requestor. An upload
 * starts when storeRecord is called with forceSending, when the store's addEntry returns false, or
 * on each tick of a cyclic scheduler started by setActive(true). Uploads run on background
 * threads, and the sending flag lets only one proceed at a time. The caller's callback then
 * removes sent records on success or trims storage on failure. A disabled config blocks new
 * records, stops the scheduler at the next tick and clears storage. Instances come from the
 * Builder.
 */
package com.nornera.android.core.data.remote;

import android.content.Context;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.nornera.android.core.communication.util.NetworkUtil;
import com.nornera.android.core.config.CyclicReloader;
import com.nornera.android.core.config.DataControllerConfig;
import com.nornera.android.core.config.ReloadListener;
import com.nornera.android.core.config.Scheduler;
import com.nornera.android.core.data.local.EventBatch;
import com.nornera.android.core.data.local.LocalDataStore;
import com.nornera.android.core.exception.NorneRaException;
import com.nornera.android.core.exception.NorneRaUnhandledException;
import com.nornera.android.core.log.Logger;
import com.nornera.android.core.util.MainThreadUtils;
import com.nornera.android.core.util.ThreadPool;

import app.callback2.NorneRaCallback;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataController implements ReloadListener
{
  private static final String TAG = Logger.makeTag(DataController.class);

  private Context context;
  private DataControllerConfig config;
  private Scheduler scheduler;

  private LocalDataStore storage;
  private DataProcessor processor;
  private DataRequestor<byte[]> requestor;
  private Thread.UncaughtExceptionHandler exceptionHandler;

  /**
   * Tracks whether the scheduler was started through setActive; only setActive changes it.
   */
  private boolean running;
  /**
   * Guards sendStoredData so that overlapping triggers from ticks and storeRecord cannot run two
   * uploads at once.
   */
  private AtomicBoolean sending;

  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  protected DataController(Builder builder)
  {
    this.context = builder.context;
    this.config = builder.config;

    this.storage = builder.storage;
    this.processor = builder.processor;
    this.requestor = builder.requestor;
    this.exceptionHandler = builder.exceptionHandler;

    this.running = false;
    sending = new AtomicBoolean(false);


    // The scheduler ticks at the config's tentative transmissions interval and reports back to
    // this object as its ReloadListener, so each tick lands in onSuccess.
    scheduler = new CyclicReloader(builder.context, config.getTentativeTransmissionsInterval(), builder.id + "DataController", this);
  }


  /**
   * Each tick uploads; as after storeRecord, a sent batch is cleared from storage and a failed one
   * is trimmed and kept for the next upload.
   */
  @Override public void onSuccess()
  {
    // Ticks that arrive after setActive(false) are ignored.
    if (running)
    {
      sendStoredData(new NorneRaCallback<byte[]>()
      {
        @Override
        public void onError(NorneRaException e)
        {
          storage.trim();
        }

        @Override
        public void onSuccess(byte[] result)
        {
          storage.removeSent();
        }
      });

      // The upload above only queues background work, so this check runs right after it. When the
      // config is disabled, setActive(false) cancels the scheduler and clears storage.
      if (!config.isEnabled())
      {
        setActive(false);
      }
    }
  }

  @Override public void onError(Throwable t)
  {

  }

  public void storeRecord(final int tableId, final Map<String, Serializable> values, final boolean forceSending, final NorneRaCallback<byte[]> callback)
  {
    // A disabled config drops the record silently, and the callback is never called.
    if (!config.isEnabled()) return;

    ThreadPool.runInBackground(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          // A false return from addEntry forces an upload even without forceSending. For example,
          // addEntry returning false with forceSending false still sends, and the callback is then
          // called twice: once below and once from the upload.
          if (!storage.addEntry(tableId, values) || forceSending)
          {
            sendStoredData(new NorneRaCallback<byte[]>()
            {
              @Override
              public void onSuccess(byte[] result)
              {
                // A successful upload deletes the records it sent; records added while it was
                // running stay for the next one.
                storage.removeSent();

                if (callback != null)
                {
                  callback.onSuccess(result);
                }
              }

              @Override
              public void onError(NorneRaException e)
              {
                storage.trim();

                if (callback != null)
                {
                  callback.onError(e);
                }
              }
            });
          }
        } catch (Throwable t)
        {
          // Failures while storing or starting an upload go to the builder's exception handler,
          // not to the callback.
          exceptionHandler.uncaughtException(Thread.currentThread(), t);
        }

        // Without forceSending the caller is told success with a null result once the record is
        // queued, without waiting for any upload.
        if (!forceSending && callback != null)
        {
          callback.onSuccess(null);
        }
      }
    });
  }


  /**
   * Convenience form that queues a record with no forced send and no callback.
   */
  public void addRecord(int tableId, Map<String, Serializable> values)
  {
    storeRecord(tableId, values, false, null);
  }

  public void setActive(boolean state)
  {

    // Starting needs the config enabled, while stopping happens whatever the config says. Repeated
    // calls with the same state do nothing to the scheduler.
    if (!running && state && config.isEnabled())
    {
      running = true;
      scheduler.start();
    } else if (running && !state)
    {
      running = false;
      scheduler.cancel();
    }

    // Runs on every call, including setActive(true), so a disabled config always empties the
    // store.
    if (!config.isEnabled())
    {
      storage.clear();
    }
  }


  /**
   * Every branch ends in exactly one callback call, except when requestor.send neither calls back
   * nor throws.
   */
  private void uploadData(@NonNull final NorneRaCallback<byte[]> callback)
  {
    ThreadPool.runInBackground(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          // if we don't have connection, abort
          if (!NetworkUtil.isConnected(context))
          {
            callback.onError(new NorneRaException("Error: Please check internet connection!"));
            return;
          }
          // fetch current storage data
          SparseArray<EventBatch> dump = storage.getEntries();
          // An empty or null dump counts as success with a null result; nothing new was read, so
          // nothing more is deleted.
          if (dump == null || dump.size() == 0)
          {
            callback.onSuccess(null);
            return;
          }
          // process data
          DataPayload data = processor.process(dump);
          // if we failed to process data, abort
          if (data == null)
          {
            callback.onError(new NorneRaException("Error: Could not process storage dump data!"));
            return;
          }
          // validate data size
          if (data.getData().length > config.getLimitWWANSize() && !NetworkUtil.isWifiConnected(context))
          {
            // Example: with a limit of 1000 and a 1500-byte payload, this fails on a mobile
            // network but is sent on Wi-Fi.
            callback.onError(new NorneRaException("Error: Data is too big to be sent through mobile networks, try to connect to wifi!"));
            return;
          }

          // send data
          requestor.send(data, config.getService(), callback);

        } catch (Throwable t)
        {
          // Unexpected throwables are reported to the exception handler and also returned to the
          // caller as an unhandled exception.
          handleError(Thread.currentThread(), t);
          callback.onError(new NorneRaUnhandledException(t));
        }
      }
    });
  }

  /**
   * Attempts to process and send stored data.
   */
  private void sendStoredData(final NorneRaCallback<byte[]> callback)
  {
    // If an upload is already in flight, this request is dropped and its callback is never called.
    if (sending.compareAndSet(false, true))
    {
      uploadData(new NorneRaCallback<byte[]>()
      {
        @Override
        public void onSuccess(byte[] result)
        {
          callback.onSuccess(result);
          // The flag is reset only after the caller's callback returns, so the removal of the sent
          // records or the trim happens while the flag is still set.
          sending.set(false);
        }

        @Override
        public void onError(NorneRaException e)
        {
          callback.onError(e);
          // As on success, the flag is cleared only after the caller has trimmed storage.
          sending.set(false);
        }
      });
    }
  }


  public void handleError(Thread thread, Throwable throwable)
  {
    // A null handler makes this a no-op. The Builder requires a handler, so that case only arises
    // in subclasses or tests.
    if (exceptionHandler != null)
    {
      exceptionHandler.uncaughtException(thread, throwable);
    }
  }


  public static class Builder
  {
    private Context context;
    private DataControllerConfig config;
    private String id;

    private LocalDataStore storage;
    private DataProcessor processor;
    private DataRequestor<byte[]> requestor;
    private Thread.UncaughtExceptionHandler exceptionHandler;

    public DataController build()
    {
      // Every collaborator and the id must be set. The id also names the scheduler.
      MainThreadUtils.checkNotNull(context, "Context");
      MainThreadUtils.checkNotNull(config, "Data Controller Config");
      MainThreadUtils.checkNotNull(id, "Id");
      MainThreadUtils.checkNotNull(storage, "Storage");
      MainThreadUtils.checkNotNull(processor, "Processor");
      MainThreadUtils.checkNotNull(requestor, "Requestor");
      MainThreadUtils.checkNotNull(exceptionHandler, "Uncaught Exception Handler");

      return new DataController(this);
    }

    public Builder setContext(Context context)
    {
      this.context = context;
      return this;
    }

    public Builder setConfig(DataControllerConfig config)
    {
      this.config = config;
      return this;
    }

    public Builder setId(String id)
    {
      this.id = id;
      return this;
    }

    public Builder setProcessor(DataProcessor processor)
    {
      this.processor = processor;
      return this;
    }

    public Builder setRequestor(DataRequestor<byte[]> requestor)
    {
      this.requestor = requestor;
      return this;
    }

    public Builder setStorage(LocalDataStore storage)
    {
      this.storage = storage;
      return this;
    }

    public Builder setExceptionHandler(Thread.UncaughtExceptionHandler exceptionHandler)
    {
      this.exceptionHandler = exceptionHandler;

      return this;
    }
  }

}
