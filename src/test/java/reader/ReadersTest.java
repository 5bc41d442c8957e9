/*
 * Checks, on one JSON record, how each reader pulls a named field from a JsonRecord: nested maps
 * and lists, enums by name, lists of enums, a quoted number as a String, a numeric array as Longs,
 * and nested objects through a JsonRecord.Creator. It also checks that null or missing fields give
 * null and that EnumReader.forEnumClass hands back one shared instance per enum class.
 */
package reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.calvotro.sdk.JsonRecord;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReadersTest {
    enum Size { SMALL, LARGE }

    /**
     * NAME turns a nested object into its name text, and the class that getCreatedClass returns is
     * what GenericReader.getRawType reports.
     */
    private static final JsonRecord.Creator<String> NAME = new JsonRecord.Creator<String>() {
        @Override
        public String create(JSONObject json) {
            return json.optString("name");
        }

        @Override
        public Class<String> getCreatedClass() {
            return String.class;
        }
    };

    @Test
    public void eachReaderReadsItsFieldFromTheRecord() throws Exception {
        JsonRecord source = new JsonRecord(new JSONObject("{\"meta\":{\"a\":[1]},\"size\":\"LARGE\",\"sizes\":[\"SMALL\",\"LARGE\"],"
                + "\"count\":\"7\",\"ids\":[1,2],\"item\":{\"name\":\"tea\"},\"items\":[{\"name\":\"a\"},{\"name\":\"b\"}],\"gone\":null}"));
        // The nested JSON object and array come back as a plain Java Map and List.
        assertEquals(Collections.singletonMap("a", Collections.singletonList(1)), DefaultReader.getInstance().read(source, "meta"));
        assertEquals(Size.LARGE, EnumReader.forEnumClass(Size.class).read(source, "size"));
        assertEquals(Arrays.asList(Size.SMALL, Size.LARGE), EnumListReader.forEnumClass(Size.class).read(source, "sizes"));
        assertEquals("7", ObjectReader.forClass(String.class).read(source, "count"));
        assertEquals(Arrays.asList(1L, 2L), IntReader.forClass(Long.class).read(source, "ids"));
        assertEquals("tea", GenericReader.forKey(NAME).read(source, "item"));
        assertEquals(Arrays.asList("a", "b"), GenericListReader.forKey(NAME).read(source, "items"));
        assertEquals(String.class, GenericReader.forKey(NAME).getRawType());
        // A field that holds JSON null reads as null.
        assertNull(ObjectReader.forClass(String.class).read(source, "gone"));
        // A key absent from the record also gives null, not an empty list.
        assertNull(GenericListReader.forKey(NAME).read(source, "missing"));
        assertSame(EnumReader.forEnumClass(Size.class), EnumReader.forEnumClass(Size.class));
    }
}
