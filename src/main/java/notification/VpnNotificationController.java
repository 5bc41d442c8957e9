/*
 * Keeps the VPN service's foreground notification in step with the core service's state and
 * traffic LiveData. The constructor builds one shared builder with a tap action to the main
 * activity, registers both observers with no lifecycle owner, and posts once. A state change
 * rewrites the title and clears the traffic lines unless the state is connected, and a traffic
 * update writes speed and total lines and refreshes the region flag icon. Every post calls
 * startForeground with id 1 and cancels the resident notification; destroy removes both observers,
 * removes the foreground notification and shows the resident one instead.
 */
package notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.Formatter;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.common.R;

import com.obsalor.tahiti.TahitiAppHolder;
import com.obsalor.tahiti.CoreServiceManager;
import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.bean.TrafficStats;
import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.coreservice.bg.VpnService;

import region.flags.FlagLoader;
import vpn.probe.BaseNotification;
import vpn.probe.ConnectionTester;
import vpn.service.VipStatus;

/**
 * Manages notification of the current connected VPN.
 */
public class VpnNotificationController extends BaseNotification {

    private static final String TAG = "c";

    /**
     * The observers are kept in fields so that destroy can remove these exact instances; observers
     * added with observeForever stay registered until they are removed.
     */
    private Observer<CoreServiceState> stateObserver = state -> onStateChanged(state);
    private Observer<TrafficStats> statsObserver = stats -> onTrafficChanged(stats);
    private LiveData<CoreServiceState> stateLiveData;
    private LiveData<TrafficStats> statsLiveData;
    /**
     * The builder is reused across updates, so fields it holds persist. For example, traffic text
     * set while connected stays until a later non-connected state clears it.
     */
    private NotificationCompat.Builder notificationBuilder;
    private VpnService vpnService;
    public VpnNotificationController(VpnService vpnService) {
        this.vpnService = vpnService;
        // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the main activity forward,
        // and the key_extra_action extra is 4.
        Intent intent = new Intent(vpnService, TahitiAppHolder.getTahitiApp().getMainActivityClass())
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .putExtra("key_extra_action", 4);
        PendingIntent contentIntent;
        // From API 23 the PendingIntent is immutable; older versions cancel any earlier
        // PendingIntent with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            contentIntent = PendingIntent.getActivity(vpnService, 1, intent,
                    PendingIntent.FLAG_IMMUTABLE);
        else
            contentIntent = PendingIntent.getActivity(vpnService, 1, intent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

        notificationBuilder = new NotificationCompat.Builder(vpnService, "vpn-core-service")
                .setWhen(0)
                .setColor(vpnService.getResources().getColor(R.color.colorAccent))
                .setTicker(vpnService.getString(R.string.app_name))
                .setContentTitle(vpnService.getString(R.string.app_name))
                .setContentIntent(contentIntent)
                .setSmallIcon(R.mipmap.ic_notify)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        // From API 31 this asks the system to show the foreground service notification at once
        // instead of deferring it.
        if (Build.VERSION.SDK_INT >= 31) {
            notificationBuilder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE);
        }

        stateLiveData = CoreServiceManager.getInstance(vpnService).getStateData();
        statsLiveData = CoreServiceManager.getInstance(vpnService).getTrafficData();
        // observeForever must be called on the main thread, so this constructor must run there
        // too; if the LiveData already holds a value, that value is delivered right away.
        stateLiveData.observeForever(stateObserver);
        statsLiveData.observeForever(statsObserver);
        // The first post uses only the app name as its title, so the service enters the foreground
        // before any state arrives.
        updateNotification();
    }

    @Nullable
    private Bitmap loadCountryIcon(VpnService vpnService) {
        // Returns null when the service, its tester, or the selected server is missing, or when
        // loading the flag throws; scaleToSquareIcon also returns null for a null bitmap.
        if (vpnService == null) return null;
        Bitmap bitmap;
        try {
            ConnectionTester connectionTester = vpnService.getData().getServerTester();
            if (connectionTester == null) return null;
            VPNServer server = connectionTester.selectedServer;
            if (server == null) return null;
            String region = server.getRegionCode();
            bitmap = FlagLoader.getInstance(vpnService).getFlag(region);
        } catch (Exception e) {
            AppLogger.logError("error", e);
            bitmap = null;
        }
        return NotificationBitmapUtils.scaleToSquareIcon(bitmap);
    }

    private void onStateChanged(CoreServiceState state) {
        // A null state leaves the notification unchanged.
        if (state == null) return;
        String text;
        AppLogger.logInfo("core service state on changed@state: " + state.getState() + ", error: " + state.getErrorCode() + ", progress: " + state.getProgress());
        // Checks run in order and the first match wins. Only the connected branch keeps the
        // content text and subtext, so traffic figures are not shown while testing, connecting,
        // disconnecting, disconnected or in an unrecognized state.
        if(VipStatus.isDisconnected(state.getState())){//未连接
            text = vpnService.getString( R.string.core_service_state_disconnected );
            notificationBuilder.setContentText(null);
            notificationBuilder.setSubText(null);
        }else if(VipStatus.isTesting(state.getState())){//正在测速
            // For example, progress 40 gives the testing string followed by " 40%".
            text = vpnService.getString(R.string.core_service_state_testing) + " " + state.getProgress() + "%";
            notificationBuilder.setContentText(null);
            notificationBuilder.setSubText(null);
        }else if(VipStatus.isConnecting(state.getState())){//正在连接
            text = vpnService.getString(R.string.core_service_state_connecting);
            notificationBuilder.setContentText(null);
            notificationBuilder.setSubText(null);
        }else if(VipStatus.isConnected(state.getState())){//已连接
            text = vpnService.getString(R.string.core_service_state_connected);
        }else if(VipStatus.isDisconnecting(state.getState())){//正在取消连接
            text = vpnService.getString(R.string.core_service_state_disconnecting);
            notificationBuilder.setContentText(null);
            notificationBuilder.setSubText(null);
        }else{
            // Any state none of the VipStatus checks recognize shows the plain app name.
            text = vpnService.getString(R.string.app_name);
            notificationBuilder.setContentText(null);
            notificationBuilder.setSubText(null);
        }
        notificationBuilder.setContentTitle(text);

        updateNotification();
    }

    private void onTrafficChanged(TrafficStats trafficStats) {
        if (trafficStats == null) return;
        // The content text fills the traffic format with two speed strings, upload first and
        // download second, and the subtext fills the same format with the totals.
        // Formatter.formatFileSize turns byte counts into short readable sizes.
        notificationBuilder.setContentText(vpnService.getString(R.string.core_service_notification_traffic,
                vpnService.getString(R.string.core_service_notification_speed,
                        Formatter.formatFileSize(vpnService, trafficStats.getUploadSpeed())),
                vpnService.getString(R.string.core_service_notification_speed,
                        Formatter.formatFileSize(vpnService, trafficStats.getDownloadSpeed()))));
        notificationBuilder.setSubText(vpnService.getString(R.string.core_service_notification_traffic,
                Formatter.formatFileSize(vpnService, trafficStats.getUploadTotal()),
                Formatter.formatFileSize(vpnService, trafficStats.getDownloadTotal())));

        // The flag is reloaded on every traffic update; a null result keeps whatever large icon
        // was set before.
        Bitmap bitmap = loadCountryIcon(vpnService);
        if (bitmap != null) {
            notificationBuilder.setLargeIcon(bitmap);
        }
        updateNotification();
    }

    @Override
    public void destroy() {
        AppLogger.logInfo("destroy");
        // Both observers are removed first, so no callback can post the foreground notification
        // again after it has been stopped and the resident one shown.
        statsLiveData.removeObserver(statsObserver);
        stateLiveData.removeObserver(stateObserver);
        ServiceCompat.stopForeground(vpnService, ServiceCompat.STOP_FOREGROUND_REMOVE);
        ResidentNotifier.showResident(vpnService.getApplicationContext());
    }

    @Override
    public void updateNotification() {
        // Each call replaces notification id 1 and keeps the service in the foreground, then
        // removes the resident notification.
        vpnService.startForeground(1, notificationBuilder.build());
        ResidentNotifier.cancelResident(vpnService.getApplicationContext());
    }

}
