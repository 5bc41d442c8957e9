/*
 * Host details for core code: version code, distribution channel, app name, test mode, main
 * activity class and the Application, plus a notification object made per VpnService and
 * WorkManager configuration through Configuration.Provider.
 */
package com.obsalor.tahiti;

import android.app.Application;

import androidx.work.Configuration;

import com.obsalor.tahiti.coreservice.bg.VpnService;

import vpn.probe.BaseNotification;

public interface AppHost extends Configuration.Provider {
    int getVersionCode();
    String getDistributionChannel();
    String getAppName();
    boolean isTestMode();
    Class<?> getMainActivityClass();
    BaseNotification createVpnManager(VpnService vpnService);
    Application getApplication();
}
