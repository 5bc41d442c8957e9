/*
 * Posts and cancels an ongoing notification with id 1005 on channel "channel_resident". It shows
 * the app name followed by " is OFF", a square off-switch large icon, and, when a launch intent is
 * found, a tap action. VpnNotificationController cancels this notification each time it posts its
 * own foreground notification and shows it again in destroy, so the two are not meant to appear
 * together.
 */
package notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import cloud.zentetro.base.util.ServerInfo;
import cloud.zentetro.common.R;

public class ResidentNotifier {
    /**
     * All building and posting uses the application context instead of the caller's context.
     */
    public static void showResident(@NonNull Context context){
        Context appContext = context.getApplicationContext();
        postResident(appContext);
    }

    /**
     * 发送常驻消息
     */
    private static void postResident(Context appContext) {
        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService( Context.NOTIFICATION_SERVICE );

        // setOngoing(true) keeps the entry from being swiped away, and setWhen(0) gives it a fixed
        // timestamp.
        NotificationCompat.Builder residentBuilder = new NotificationCompat.Builder( appContext, "channel_resident" )
                .setWhen( 0 )
                .setOngoing(true)
                .setColor( appContext.getResources().getColor( R.color.colorAccent ) )
                .setTicker( appContext.getString( R.string.app_name ) )
                .setContentTitle( appContext.getString( R.string.app_name )+" is OFF" )
                .setContentText( appContext.getString( R.string.resident_notification_str ) )
                .setLargeIcon( NotificationBitmapUtils.scaleToSquareIcon( BitmapFactory.decodeResource( appContext.getResources(),R.mipmap.ic_switch_off ) ) )
                .setSmallIcon( R.mipmap.ic_notify )
                .setCategory( NotificationCompat.CATEGORY_SERVICE )
                .setPriority( NotificationCompat.PRIORITY_DEFAULT )
                .setDefaults(Notification.DEFAULT_ALL)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // The launch intent is looked up for the package name returned by getRegion(). If no
        // launch intent exists, the notification is still posted but does nothing when tapped.
        Intent it = appContext.getPackageManager().getLaunchIntentForPackage( ServerInfo.getInstance().getRegion() );
        if(it != null){
            // 10008 is used both as the extra value and as the PendingIntent request code.
            it.putExtra("key_extra_action", 10008 );
            PendingIntent pend;
            // From API 23 the intent is made immutable, which Android requires from API 31 on;
            // older versions instead cancel and replace any earlier PendingIntent with the same
            // request code.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
                pend = PendingIntent.getActivity( appContext, 10008, it, PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE );
            }else {
                pend = PendingIntent.getActivity( appContext, 10008, it, PendingIntent.FLAG_CANCEL_CURRENT );
            }
            residentBuilder.setContentIntent( pend );
        }
        // Failures from notify are caught and printed, so showResident does not throw to its
        // caller.
        try {
            notificationManager.notify( 1005, residentBuilder.build() );
        }catch ( Throwable e ){
            e.printStackTrace();
        }
    }

    /**
     * 取消常驻消息
     */
    public static void cancelResident(@NonNull Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
        // The id 1005 must match the id used in postResident, or the ongoing entry stays visible.
        notificationManager.cancel(1005);
    }
}
