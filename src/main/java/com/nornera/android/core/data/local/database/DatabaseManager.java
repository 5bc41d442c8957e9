package com.nornera.android.core.data.local.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.Nullable;

import com.nornera.android.core.util.MainThreadUtils;
import com.nornera.android.core.util.TaskTimer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Reference-counts use of one shared helper and closes the database after it has been idle for the
 * timeout.
 */
public class DatabaseManager {

  private final AtomicInteger openCount = new AtomicInteger();
  private DatabaseOpenHelper helper;
  private TaskTimer timer;
  /**
   * Closes only if nothing holds the database when the timer fires; otherwise it leaves it open.
   */
  private Runnable idleCloseTask = new Runnable() {
    @Override
    public void run() {
      try {
        synchronized (DatabaseManager.this) {
          MainThreadUtils.checkNotMainThread("Database methods should not be called on the main thread");

          // check if there are open database connections and the current connection
          // is opened
          if (openCount.intValue() == 0
              && helper != null
              && helper.isOpen()) {
            // close the current database connection to free local resources
            // (such as threads, byte buffers, etc.)
            helper.closeDatabase();
          }
        }
      } catch (Throwable error) {
        reportError(error);
      }
    }
  };
  /**
   * Weak, so the handler can be collected; errors are then silently dropped.
   */
  private WeakReference<Thread.UncaughtExceptionHandler> exceptionHandler;

  public DatabaseManager(
      Context context,
      String name,
      SQLiteDatabase.CursorFactory factory,
      int version,
      Thread.UncaughtExceptionHandler exceptionHandler) {

    // store a new DatabaseOpenHelper instance
    helper = new DatabaseOpenHelper(context, name, factory, version);

    // check if the exception-handler was provided
    if (exceptionHandler != null) {
      // store a weak reference for the exception-handler
      this.exceptionHandler = new WeakReference<>(exceptionHandler);
    }
  }

  /**
   * Acquires the database helper for use. Always make sure to pair this call with
   * {@link #release()}.
   *
   * @return The database helper;
   */
  @Nullable
  public synchronized DatabaseOpenHelper acquire() {
    // The first acquire opens the database; later ones reuse it.
    try {
      // check if we're trying to access the database from the main thread
      MainThreadUtils.checkNotMainThread("Database methods should not be called on the main thread");

      // increment the open counter atomically
      if (openCount.incrementAndGet() == 1) {
        // we have now opened a database connection so let's also open our helper to allow
        // using it
        helper.openDatabase();
      }

      // we're acquiring the database connection, cancel any task that plans to close it
      if (timer != null) {
        // Each acquire restarts the idle countdown, so the close runs a timeout after the last
        // acquire.
        timer.cancel();
      }

      // schedule a close of the database after the idle timeout
      timer = new TaskTimer();
      // The timeout is in seconds; subclasses can change the default of 60.
      timer.schedule(idleCloseTask, getIdleTimeout(), TimeUnit.SECONDS);

      // return the database helper if successful
      return helper;
    } catch (Throwable error) {
      reportError(error);
    }
    return null;
  }

  /**
   * Releases a database that was acquired. Once called, the database may not be used.
   */
  public synchronized void release() {
    // Does not close; closing is left to the idle task or closeIfIdle.
    try {
      // check if we're trying to access the database from the main thread
      MainThreadUtils.checkNotMainThread("Database methods should not be called on the main thread");

      // release the current database reference (we're no longer using it)
      openCount.decrementAndGet();
    } catch (Throwable error) {
      reportError(error);
    }
  }

  /**
   * The helper holds one listener; a later call replaces the earlier one.
   */
  public void addListener(DatabaseListener listener) {
    helper.setListener(listener);
  }

  protected int getIdleTimeout() {
    return 60;
  }

  /**
   * Closes at once when nothing holds the database and cancels the pending timer.
   */
  public void closeIfIdle() {
    synchronized (this) {
      // wrap this operation in a try/catch
      try {
        // check if we're trying to access the database from the main thread
        MainThreadUtils.checkNotMainThread("Database methods should not be called on the main thread");

        // check if there are open database connections and the current connection
        // is opened
        if (openCount.intValue() == 0
            && helper != null
            && helper.isOpen()) {
          // close the current database connection to free local resources
          // (such as threads, byte buffers, etc.)
          helper.closeDatabase();

          // cancel the pending close task
          synchronized (this) {
            if (timer != null) {
              timer.cancel();
            }
          }
        }
      } catch (Throwable error) {
        reportError(error);
      }
    }
  }

  /**
   * Errors go to the handler on the calling thread; with no handler, or one already collected,
   * they are ignored.
   */
  public final void reportError(Throwable throwable){
    //If we have a reference to a handler, forward the error to it
    if( this.exceptionHandler != null ){
      Thread.UncaughtExceptionHandler exceptionHandler = this.exceptionHandler.get();
      if( exceptionHandler != null ) {
        exceptionHandler.uncaughtException( Thread.currentThread(), throwable );
      }
    }
  }
}
