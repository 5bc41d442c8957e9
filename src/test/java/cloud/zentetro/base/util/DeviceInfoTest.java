/*
 * Checks isEuCountry against the country of the locale set through Robolectric qualifiers: Greece,
 * Britain and Germany count, and the United States does not.
 */
package cloud.zentetro.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private boolean euFor(String qualifiers) {
        // setQualifiers changes the running application's configuration, so each call checks only
        // the region it was given.
        RuntimeEnvironment.setQualifiers(qualifiers);
        return DeviceInfo.isEuCountry(RuntimeEnvironment.getApplication());
    }

    @Test
    public void euCheckUsesTheCountryCodesThatLocalesReport() {
        assertTrue(euFor("el-rGR"));
        assertTrue(euFor("en-rGB"));
        assertTrue(euFor("de-rDE"));
        assertFalse(euFor("en-rUS"));
    }
}
