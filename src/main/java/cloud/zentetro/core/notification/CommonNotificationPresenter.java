/*
 * Posts two kinds of notification: a warning that the connection will soon be cut, and a notice
 * that a faster server was found. The warning can be posted at once or scheduled as one tagged
 * WorkManager job. When that job runs, it posts the warning itself. The two notifications use
 * fixed ids, 1004 and 1002, which the cancel helpers reuse. Each one opens the launch activity of
 * the package returned by ServerInfo, with an action extra.
 */
package cloud.zentetro.core.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cloud.zentetro.base.util.ServerInfo;
import cloud.zentetro.common.R;

import java.util.concurrent.TimeUnit;

public class CommonNotificationPresenter extends Worker {
    private static final String TAG = "CommonNotificationPresenter";
    /**
     * WorkManager creates this class through its constructor when a scheduled request is due, so
     * the constructor must keep this signature.
     */
    public CommonNotificationPresenter(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

    }

    public static void cancelDisconnectNotification(Context context) {
        cancelNotification(context, 1004);
    }

    public static void cancelFasterServerNotification(Context context) {
        cancelNotification(context, 1002);
    }

    private static void postDisconnectNotification(Context context) {
        showNotification(context, 1004, 10007, context.getString(R.string.click_to_add_connection_time), context.getString(R.string.it_is_about_to_disconnect));
    }

    public static void scheduleDisconnectNotification(@NonNull Context context, int delayMins) {
        // The earlier job and the earlier notification are both cleared first, so at most one
        // warning is pending or shown. For example, with delayMins 30 a job runs about 30 minutes
        // later and its doWork posts the warning. With 0 or a negative value, the warning is
        // posted immediately.
        WorkManager.getInstance(context).cancelAllWorkByTag("CommonNotificationPresenter");
        cancelNotification(context, 1004);
        if (delayMins <= 0) {
            postDisconnectNotification(context.getApplicationContext());
        } else {
            OneTimeWorkRequest timeWorkRequest = new OneTimeWorkRequest.Builder(CommonNotificationPresenter.class)
                    .addTag("CommonNotificationPresenter")
                    .setInitialDelay(delayMins, TimeUnit.MINUTES)
                    .build();
            WorkManager.getInstance(context).enqueue(timeWorkRequest);
        }
    }

    /**
     * actionValue is both the intent extra and the PendingIntent request code. Because the two
     * notifications use different values, 10007 and 10005, each keeps its own PendingIntent.
     */
    private static void showNotification(Context context, int id,  int actionValue, String title, String message) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "channel_important";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setWhen(0L)
                .setAutoCancel(true)
                .setOngoing(false)
                .setColor(context.getResources().getColor(R.color.colorAccent))
                .setTicker(context.getString(R.string.app_name))
                .setContentTitle(title)
                .setSmallIcon(R.mipmap.ic_notify)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setSubText(message);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(ServerInfo.getInstance().getRegion());
        // When no launch intent is found, the notification is still posted, but tapping it opens
        // nothing.
        if (intent != null) {
            intent.putExtra("key_extra_action", actionValue);
            PendingIntent pendingIntent;
            // FLAG_IMMUTABLE only exists from API 23 on. Older versions use FLAG_CANCEL_CURRENT
            // instead, which replaces any earlier PendingIntent with the same request code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(context, actionValue, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getActivity(context, actionValue, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            }
            builder.setContentIntent(pendingIntent);
        }
        try {
            // A failure to post is printed and swallowed, so callers never see an exception from
            // here.
            notificationManager.notify(id, builder.build());
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void showFasterServerNotification(@NonNull Context context) {
        // Cancelling first means the notification is posted again rather than silently updated, so
        // the user is alerted each time.
        cancelNotification(context, 1002);
        postFasterServerNotification(context.getApplicationContext());
    }

    private static void postFasterServerNotification(Context context) {
        showNotification(context, 1002, 10005, context.getString(R.string.discover_a_faster_server), context.getString(R.string.tap_to_try_it));
    }

    public static void cancelNotification(@NonNull Context context, int notificationId) {
        ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Runs on WorkManager's background thread. Returning success marks the job as done, so it
        // is not retried.
        postDisconnectNotification(getApplicationContext());
        return Result.success();
    }
}
