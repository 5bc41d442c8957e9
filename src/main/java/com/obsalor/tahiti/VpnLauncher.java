/*
 * Starts or stops VpnService with an intent built on the application context, whose
 * "extra_key_method" extra names the action. Start also passes the server list, region uuid and
 * time limit in seconds; stop passes an error code.
 */
package com.obsalor.tahiti;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.coreservice.bg.VpnService;

import java.util.ArrayList;

public class VpnLauncher {
    public static void startVpn(@NonNull Context context, ArrayList<VPNServer> vpnServers, String regionUuid, int limitedSeconds) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, VpnService.class);
        intent.putExtra("extra_key_method", "extra_value_method_start");
        intent.putParcelableArrayListExtra("extra_key_to_connect_vpn_server_list", vpnServers);
        intent.putExtra("extra_key_to_connect_region_uuid", regionUuid);
        intent.putExtra("extra_key_to_connect_limited_seconds", limitedSeconds);
        // Started as a foreground service because Android 8.0 and later refuse plain service
        // starts from the background; the service must then call startForeground soon after.
        ContextCompat.startForegroundService(appContext, intent);
    }

    public static void stopVpn(@NonNull Context context, int errorCode) {
        Context appContext = context.getApplicationContext();
        Intent intent = new Intent(appContext, VpnService.class);
        intent.putExtra("extra_key_method", "extra_value_method_stop");
        intent.putExtra("extra_key_to_stop_error_code", errorCode);
        appContext.startService(intent);
    }
}
