package com.nornera.android.core.data.local;

import static org.junit.Assert.*;

import android.content.*;

import java.util.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PreferencesManagerTest {
  // A committed group reads back after a reload, when its values come from the stored string.
  @Test
  public void committedGroupReadsBackAfterReload() {
    Context ctx = RuntimeEnvironment.getApplication();
    // Stored groups from other tests would otherwise answer the reads below.
    PreferencesManager.clearAll(ctx);
    PreferencesManager manager = PreferencesManager.getInstance(ctx);
    // An element holding a comma checks that the set survives being kept as one stored string.
    Set<String> set = new HashSet<>(Arrays.asList("x,y", "z"));
    assertTrue(manager.getPreferences("g").putInt("n", 5).putBoolean("b", true)
        .putString("s", "a:b;\"c\"").putStringSet("set", set).commit());

    // Dropping the cache makes the reads below come from storage, not from memory.
    manager.clearCache();
    PreferencesManager.PreferenceEditor group = manager.getPreferences("g");
    assertEquals(5, group.getIntOrDefault("n", 0));
    assertTrue(group.getBoolean("b"));
    assertEquals("a:b;\"c\"", group.getString("s"));
    assertEquals(set, group.getStringSetOrDefault("set", null));
    // A key that was never written yields the given default.
    assertEquals(7L, group.getLongOrDefault("missing", 7L));
  }

  // A group kept in its own file by an older version moves into the shared file, string sets too.
  @Test
  public void legacyGroupFileMovesIntoTheSharedFile() {
    Context ctx = RuntimeEnvironment.getApplication();
    PreferencesManager.clearAll(ctx);
    Set<String> set = new HashSet<>(Arrays.asList("a", "b"));
    // Writes the group into its own SharedPreferences file named "old", the layout the manager
    // moves groups from.
    assertTrue(ctx.getSharedPreferences("old", 0).edit().putInt("n", 3).putStringSet("set", set).commit());

    PreferencesManager manager = PreferencesManager.getInstance(ctx);
    assertEquals(3, manager.getPreferences("old").getIntOrDefault("n", 0));
    // After the cache is dropped the set must still read back, so it was written to the shared
    // file.
    manager.clearCache();
    assertEquals(set, manager.getPreferences("old").getStringSetOrDefault("set", null));
  }
}
