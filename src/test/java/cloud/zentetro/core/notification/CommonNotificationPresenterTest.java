/*
 * Registers a launcher activity, posts the faster-server reminder and schedules disconnect
 * reminders. It then reads the posted notifications from the shadow NotificationManager and the
 * queued requests from WorkManager. tapAction unwraps a notification's content PendingIntent,
 * checks that it opens the launcher and returns its action extra. Each reminder is therefore
 * identified by its notification id and its action code.
 */
package cloud.zentetro.core.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonNotificationPresenterTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = ctx.getSystemService(NotificationManager.class);

    /**
     * Returns 0 if the tap intent has no action extra.
     */
    private int tapAction(int id) {
        Notification n = shadowOf(nm).getNotification(id);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("com.mideza.Launcher", tap.getComponent().getClassName());
        return tap.getIntExtra("key_extra_action", 0);
    }

    @Test
    public void remindersPostWithTheirTapActions() throws Exception {
        // Registers an activity with a MAIN/LAUNCHER filter; tapAction checks each tap intent
        // against its class name.
        ShadowPackageManager pm = shadowOf(ctx.getPackageManager());
        ComponentName launcher = new ComponentName(ctx, "com.mideza.Launcher");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);

        CommonNotificationPresenter.showFasterServerNotification(ctx);
        assertEquals("A faster server is available", shadowOf(nm).getNotification(1002).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(10005, tapAction(1002));

        // A delay of 0 posts at once, so notification 1004 can be read straight away.
        CommonNotificationPresenter.scheduleDisconnectNotification(ctx, 0);
        assertEquals(10007, tapAction(1004));

        // A later reminder replaces the shown one with one delayed request.
        CommonNotificationPresenter.scheduleDisconnectNotification(ctx, 5);
        assertNull(shadowOf(nm).getNotification(1004));
        List<WorkInfo> work = WorkManager.getInstance(ctx).getWorkInfosByTag("CommonNotificationPresenter").get();
        // Any earlier request stays listed as cancelled.
        work.removeIf(info -> info.getState() == WorkInfo.State.CANCELLED);
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

        // Cancelling removes only the faster-server notification, id 1002.
        CommonNotificationPresenter.cancelFasterServerNotification(ctx);
        assertNull(shadowOf(nm).getNotification(1002));
    }
}
