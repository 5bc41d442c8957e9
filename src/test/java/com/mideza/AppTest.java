/*
 * Checks what the App class sets up at launch: the shared application context, the Tahiti holder
 * with its settings host, the server info values, and three notification channels.
 */
package com.mideza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import cloud.zentetro.base.util.ServerInfo;
import cloud.zentetro.common.app.CommonApplication;

import com.obsalor.tahiti.TahitiAppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @Test
    public void applicationSetsUpHostServerInfoAndChannels() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // The application Robolectric created from the manifest is the same object the common
        // layer hands out as its context.
        assertEquals(app, CommonApplication.getAppContext());

        assertTrue(TahitiAppHolder.getTahitiApp() instanceof app.vip.AppSettings);
        assertEquals(app, TahitiAppHolder.getTahitiApp().getApplication());

        ServerInfo info = ServerInfo.getInstance();
        // Region, host and port are compared with fixed values: region "com.mideza", host "1.0",
        // port 1.
        assertEquals("com.mideza", info.getRegion());
        assertEquals("1.0", info.getHost());
        assertEquals(1, info.getPort());

        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel("vpn-core-service"));
        // Only the important channel's importance level is checked; the other two are only checked
        // to exist.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("channel_important").getImportance());
        assertNotNull(nm.getNotificationChannel("channel_resident"));
    }
}
