/*
 * Checks under Robolectric that ResidentNotifier posts an ongoing "VPN is OFF" notification with
 * id 1005 on channel channel_resident, and that cancelResident removes it. The shadow
 * NotificationManager records posted notifications by id, so the test reads them back without a
 * device.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResidentNotifierTest {
    @Test
    public void vpnIsOffNotification() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        ResidentNotifier.showResident(app);
        Notification n = shadowOf(nm).getNotification(1005);
        assertEquals("VPN is OFF", shadowOf(n).getContentTitle().toString());
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away.
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("channel_resident", n.getChannelId());
        ResidentNotifier.cancelResident(app);
        assertNull(shadowOf(nm).getNotification(1005));
    }
}
