/*
 * Checks the annotation-driven JSON mapping of PersistentJsonableModel. A small Model with
 * required, string, list and nested fields is parsed from JSON and written back out. A copy is
 * also saved to preferences and restored, with the stored form checked for not being plain JSON.
 * The nested child is itself a Model, so it goes through the same field mapping.
 */
package com.nornera.android.core.serialization.json;

import static org.junit.Assert.*;

import android.content.*;

import com.nornera.android.core.data.local.*;
import com.nornera.android.core.exception.*;

import java.util.*;

import org.json.*;
import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class JsonableModelTest {
  public static class Model extends PersistentJsonableModel {
    @JsonField(key = "id", required = true) private int id;
    @JsonField(key = "name") private String name;
    @JsonField(key = "tags") private List<String> tags;
    @JsonField(key = "child") private Model child;

    public Model() { super(1, true); }
    public String getUniqueName() { return "test"; }
    /**
     * Left empty, since neither test changes the stored version.
     */
    protected void onUpgrade(int version, String json) { }
    protected void onDowngrade(int version, String json) { }
  }

  private static final String JSON = "{\"id\":3,\"name\":\"n\",\"tags\":[\"a\",\"b\"],\"child\":{\"id\":4}}";

  @Test
  public void mapsAnnotatedFieldsBothWaysAndNeedsRequiredOnes() throws Exception {
    Model model = new Model();
    model.parseFromJSON(new JSONObject(JSON));
    JSONObject json = model.parseToJSON();
    assertEquals(3, json.getInt("id"));
    assertEquals("b", json.getJSONArray("tags").getString(1));
    assertEquals(4, json.getJSONObject("child").getInt("id"));
    // The child had only an id, so its unset name is left out rather than written as null.
    assertFalse(json.getJSONObject("child").has("name"));
    try {
      // The required id is missing, so parsing must throw InvalidMappingException. fail() is
      // reached only if parsing succeeds.
      new Model().parseFromJSON(new JSONObject("{\"name\":\"n\"}"));
      fail();
    } catch (InvalidMappingException expected) {
    }
  }

  // An encrypted model is not stored as plain JSON and restores into a new instance.
  @Test
  public void encryptedModelRoundTrips() throws Exception {
    Context ctx = RuntimeEnvironment.getApplication();
    PreferencesManager.clearAll(ctx);
    Model model = new Model();
    model.parseFromJSON(new JSONObject(JSON));
    assertTrue(model.save(ctx));
    // The saved string must not contain the field name tags, a simple check that it is not stored
    // as readable JSON.
    assertFalse(PreferencesManager.getInstance(ctx).getPreferences("com.nornera.test").getString("object").contains("tags"));

    Model restored = new Model();
    assertTrue(restored.restore(ctx));
    // Comparing the re-serialized strings checks every mapped field at once, including the list
    // and the child.
    assertEquals(model.parseToJSON().toString(), restored.parseToJSON().toString());
  }
}
