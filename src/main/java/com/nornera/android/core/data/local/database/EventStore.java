package com.nornera.android.core.data.local.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.SparseArray;

import androidx.annotation.VisibleForTesting;

import com.nornera.android.core.communication.util.SerializationUtil;
import com.nornera.android.core.data.local.EventBatch;
import com.nornera.android.core.data.local.LocalDataStore;
import com.nornera.android.core.log.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

/**
 * EventStore bufferizes the event entries in memory for event aggregation and writes them down in
 * a local database for persistence
 */
public class EventStore implements LocalDataStore, DatabaseListener {

  private static final String logTag = Logger.makeTag(EventStore.class);

  /**
   * Shared with other stores; every acquire() here must be paired with release() so the open count
   * can fall back to zero and the idle close can run.
   */
  private DatabaseManager manager;
  /**
   * Buffered batches keyed by event API code; one batch per code, so its size counts distinct
   * codes, not events.
   */
  @VisibleForTesting SparseArray<EventBatch> eventsById;

  /**
   * Upper bound on rows kept in the events table; trim() deletes the oldest rows above it.
   */
  private int maxRows;
  /**
   * Number of distinct event codes buffered before a flush; with a threshold of 3, the third new
   * code triggers a write of every batch.
   */
  private int flushThreshold;
  /**
   * Highest row id that the last getEntries read; removeSent deletes the rows up to it.
   */
  private long lastReadId;

  /**
   * Registers itself as the helper's listener, replacing any earlier one, so table creation and
   * upgrades run through this store.
   */
  public EventStore(DatabaseManager manager, int maxRows, int flushThreshold) {
    this.manager = manager;
    this.manager.addListener(this);
    this.eventsById = new SparseArray<>();
    this.maxRows = maxRows;
    this.flushThreshold = flushThreshold;
  }

  @Override
  public synchronized boolean addEntry(int eventApi, Map<String, Serializable> attributes) {
    // retrieve the batch
    EventBatch batch = eventsById.get(eventApi);

    // if there's no open batch, create a new one and push it
    if (batch == null) {
      batch = new EventBatch();
      eventsById.put(eventApi, batch);
    }

    // add this event to the batch
    batch.add(System.currentTimeMillis(), attributes);

    // the buffer has reached its limit, flush it
    if (isBufferFull()) {
      // Flushing writes every buffered batch, not only the one just added, and then empties the
      // buffer.
      flushAll();
    }

    // we successfully add the event to the store
    return true;
  }

  @Override
  public synchronized void clear() {
    // wrap this operation in a try/catch to prevent unwanted uncaught exceptions
    try {
      // drop all events from the database
      deleteAllEvents();

      // clear the buffer as well
      clearBuffer();
    } catch (Throwable error) {
      // TODO: handle this error
      manager.reportError(error);
    }
  }

  @Override
  public synchronized void removeSent() {
    try {
      DatabaseOpenHelper helper = manager.acquire();
      if (helper != null) {
        helper.delete("events", "_id <= ?", new String[] {String.valueOf(lastReadId)});
      }
      manager.release();
    } catch (Throwable error) {
      manager.reportError(error);
    }
  }

  /**
   * Keeps at most maxRows rows; with 1,200 rows and maxRows 1,000, the 200 oldest by timestamp are
   * deleted.
   */
  @Override
  public synchronized void trim() {
    // wrap this operation in a try/catch to prevent unwanted uncaught exceptions
    try {
      // get an open database object for handling it
      DatabaseOpenHelper helper = manager.acquire();

      // check if the helper instance could be acquired
      if (helper == null) return;

      // get the number of rows on the event store
      long rows = helper.countRows("events");

      // check if the limit of rows has been hit
      if (rows > maxRows) {
        // trim the oldest rows, keep the last (maxRows) rows on the store
        String query = buildTrimQuery(rows - maxRows);

        // execute the query
        helper.execSQL(query);
      }
      // release the database object
      manager.release();
    } catch (Throwable error) {
      // TODO: handle this error
      manager.reportError(error);
    }
  }

  /**
   * Builds a DELETE of the given number of oldest rows; the count goes into LIMIT as a number, so
   * a value of zero or less deletes nothing.
   */
  @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
  String buildTrimQuery(long rows) {
    // Rows with equal timestamps are deleted in whatever order the database returns them.
    String query = "SELECT _id FROM events ORDER BY timestamp ASC LIMIT " + rows;

    String exec = "DELETE FROM %s WHERE %s IN (" + query + ");";

    return String.format(exec, "events", "_id");
  }

  @Override
  public synchronized SparseArray<EventBatch> getEntries() {
    // create a container for holding the events we load from the database
    SparseArray<EventBatch> events = null;

    // store the cursor that will be used to retrieve the data from the database
    Cursor cursor = null;
    // whether this method holds the database open while the cursor is read
    boolean acquired = false;

    // The buffer is flushed first so that the entries include those not yet written; the table is
    // read in full and kept until the caller clears or trims it.
    try {
      // prepare the event array attribute
      events = new SparseArray<>();

      // flush all buffered data
      flushAll();

      // keep the database open until the cursor has been read and closed
      manager.acquire();
      acquired = true;

      // query the entire events table
      cursor = queryAllEvents();

      // check if the cursor was successfully created
      if (cursor != null) {
        // get the column indices and use them to extract the information
        int cEventApiIndex = cursor.getColumnIndex("event_id");
        // Values of the event_id column become the keys of the returned array, matching how
        // addEntry keys its buffer.
        int cTimestampIndex = cursor.getColumnIndex("timestamp");
        int cValuesIndex = cursor.getColumnIndex("event_values");
        int cIdIndex = cursor.getColumnIndex("_id");
        long readId = lastReadId;

        // move across all rows one by one
        while (cursor.moveToNext()) {
          // extract the information from the database
          int eventApi = cursor.getInt(cEventApiIndex);
          // Stored timestamps are kept, not replaced with the time of draining.
          long timestamp = cursor.getLong(cTimestampIndex);
          @SuppressWarnings("unchecked") // deserialize the content
          Map<String, Serializable> values = (Map<String, Serializable>) SerializationUtil.deserialize(cursor.getBlob(cValuesIndex));

          // retrieve the batch of events if it exists
          EventBatch batch = events.get(eventApi);

          // check if the batch was successfully retrieved and create it otherwise
          if (batch == null) {
            // Events come back in table order within each batch; the same code seen again adds to
            // its existing batch.
            batch = new EventBatch();

            // push the event batch into the events container
            events.put(eventApi, batch);
          }

          // populate the batch with the deserialized event
          batch.add(timestamp, values);
          readId = Math.max(readId, cursor.getLong(cIdIndex));
        }
        lastReadId = readId;
      }
    } catch (Throwable error) {
      // TODO: handle this error
      manager.reportError(error);
      // reset the events container
      events = null;
    } finally {
      // release the cursor resources
      if (cursor != null) cursor.close();
      // release the database object held for the read
      if (acquired) manager.release();
    }

    // return the populated event container
    return events;
  }

  /**
   * Counts distinct event codes only; many events under one code never fill the buffer.
   */
  private boolean isBufferFull() {
    return eventsById.size() >= flushThreshold;
  }

  /**
   * Iterates over a clone so that the loop walks a fixed snapshot while the buffer is cleared
   * afterwards.
   */
  private void flushAll() {
    SparseArray<EventBatch> copy = eventsById.clone();

    // go through the events one by one and flush them
    for (int idx = 0; idx < copy.size(); idx++) {
      // get the event ID
      int eventId = copy.keyAt(idx);
      // get the batch from the buffer
      EventBatch batch = copy.get(eventId);

      // flush the current batch
      flushEvents(eventId, batch);
    }
    // clear the events buffer
    clearBuffer();
  }

  /**
   * Each event is inserted separately, each with its own acquire/release pair and no surrounding
   * transaction.
   */
  private void flushEvents(int eventId, EventBatch eventBatch) {
    // go through the list of events and write them to the local database
    for (Map<String, Serializable> values : eventBatch.getValues()) {
      // retrieve the timestamp for this item
      long timestamp = eventBatch.getTimestamp(values);

      // write down the current event into the local database
      insertEvent(eventId, values, timestamp);
    }
  }

  /**
   * A failed insert is reported and dropped; the remaining events in the flush are still
   * attempted.
   */
  private void insertEvent(int eventId, Map<String, Serializable> attributes, long timestamp) {
    try {
      // get an open database object for handling it
      DatabaseOpenHelper helper = manager.acquire();

      // check if the helper instance could be acquired
      if (helper == null) return;

      // build the content values object
      ContentValues values = toContentValues(eventId, attributes, timestamp);

      // write the event down in the database
      helper.insert("events", values);

      // release the database object
      manager.release();
    } catch (Throwable error) {
      // TODO: handle this error
      manager.reportError(error);
    }
  }

  /**
   * Schema: event_id holds the API code, not a row key; _id is the row key.
   */
  @Override public synchronized void onCreate(DatabaseOpenHelper helper) {
    try {
      // build the SQL to create the events table
      String createSql = "CREATE TABLE events(_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, event_id INTEGER NOT NULL, event_values BLOB); ";
      // create the table
      helper.execSQL(createSql);
    } catch (Throwable error) {
      // TODO: handle this error
      manager.reportError(error);
    }
  }

  /**
   * Any version change drops the table, so stored events are lost on upgrade and downgrade alike.
   */
  @Override
  public synchronized void onUpgrade(DatabaseOpenHelper helper, int oldVersion, int newVersion) {
    recreateTable(helper);
  }

  @Override
  public synchronized void onDowngrade(DatabaseOpenHelper helper, int oldVersion, int newVersion) {
    recreateTable(helper);
  }

  /**
   * Dropping first makes the create succeed even when an older table exists.
   */
  private void recreateTable(DatabaseOpenHelper helper) {
    try {
      // build the SQL to drop the events table
      String dropQuery =
          "DROP TABLE IF EXISTS events";

      // execute the table drop query
      helper.execSQL(dropQuery);

      // create the events table again
      onCreate(helper);
    } catch (Throwable error) {
      // TODO: handle this error
      manager.reportError(error);
    }
  }

  /**
   * Payload is stored as one serialized blob, so getEntries must deserialize it with the same
   * SerializationUtil.
   */
  private ContentValues toContentValues(
      int eventApi, Map<String, Serializable> values, long timestamp)
        throws IOException {
    // create the content values object
    ContentValues contentValues = new ContentValues();

    // store the event API code
    contentValues.put("event_id", eventApi);

    // store the timestamp
    contentValues.put("timestamp", timestamp);

    // serialize the event payload
    byte[] serialPayload = SerializationUtil.serialize(values);

    // store the serialized event payload
    contentValues.put("event_values", serialPayload);

    // return the content values with the request data
    return contentValues;
  }

  /**
   * Only the in-memory buffer is cleared; rows already written stay in the table.
   */
  private void clearBuffer() {
    // it's enough that we clear the events ID collection
    // as it will prevent any event batches from being
    // retrieved, the memory will be freed by GC
    eventsById.clear();
  }

  /**
   * release() runs even when acquire() returned null, which keeps the count balanced because
   * acquire() increments before it can fail.
   */
  private void deleteAllEvents() {
    // get an open database object for handling it
    DatabaseOpenHelper helper = manager.acquire();

    // check if the helper instance could be acquired
    if (helper != null) {
      helper.deleteAllRows("events");
    }

    // release the database object
    manager.release();
  }

  /**
   * The cursor is returned after release(); the caller holds its own acquire() while reading it,
   * so the idle close cannot shut the database mid-read.
   */
  private Cursor queryAllEvents() {
    // get an open database object for handling it
    DatabaseOpenHelper helper = manager.acquire();

    // check if the helper instance could be acquired
    if (helper == null) return null;

    // build the query cursor
    Cursor cursor = helper.queryAll("events");

    // release the database object
    manager.release();

    return cursor;
  }
}
