/*
 * Checks EventStore buffering and trimming against a Robolectric database. One store writes and a
 * second store on the same DatabaseManager reads, so the reader sees only rows that were flushed.
 */
package com.nornera.android.core.data.local.database;

import static org.junit.Assert.*;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class EventStoreTest {
  // Entries stay in memory until two event codes are buffered; reading keeps the rows, and trim
  // drops only the oldest rows above maxRows.
  @Test
  public void flushesAtTheThresholdAndTrimsToMaxRows() throws Exception {
    DatabaseManager manager = new DatabaseManager(RuntimeEnvironment.getApplication(), "events", null, 1, null);
    EventStore store = new EventStore(manager, 2, 2);
    EventStore reader = new EventStore(manager, 2, 2);
    Map<String, Serializable> entry = Collections.singletonMap("k", "v");
    // The store calls run on one background executor thread. get() waits for them and rethrows any
    // assertion failure from inside, so a failed check still fails the test.
    Executors.newSingleThreadExecutor().submit(() -> {
      store.addEntry(1, entry);
      store.addEntry(1, entry);
      store.addEntry(1, entry);
      assertEquals(0, reader.getEntries().size());
      store.addEntry(2, entry);
      // Adding code 2 makes two distinct codes buffered, so all four entries are flushed, and code
      // 1 reads back its three values.
      assertEquals(3, reader.getEntries().get(1).getValues().size());
      reader.trim();
      // Trimming to 2 rows leaves 2 of the 4 flushed rows, counted across both codes.
      assertEquals(2, reader.getEntries().get(1).getValues().size() + reader.getEntries().get(2).getValues().size());
      return null;
    }).get();
  }
}
