package com.mideza;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import app.vip.AppSettings;

import cloud.zentetro.base.util.ServerInfo;
import cloud.zentetro.common.app.CommonApplication;

import com.free.iab.vip.vad.AdManager;
import com.obsalor.tahiti.TahitiAppHolder;

import p3.AppConfig;

/**
 * The app's Application: the common set-up, the app's own package, version and channel, then the
 * app host (placements, billing, VPN notification) handed to the VPN core and the ads. WorkManager
 * starts on demand with the host's configuration.
 */
public class App extends CommonApplication implements Configuration.Provider {
    private static final String CHANNEL = "gp";
    private AppSettings host;

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // ServerInfo gets the version, package and channel before the host and the parts below
            // are set up.
            ServerInfo.update(info.versionCode, info.versionName, getPackageName(), CHANNEL);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so a failure here is treated as fatal.
            throw new IllegalStateException(e);
        }
        host = new AppSettings(this);
        TahitiAppHolder.initApp(host);
        AppConfig.init(host);
        AdManager.getInstance().init(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        // host is set in onCreate, and WorkManager asks for this only on demand, after onCreate.
        return host.getWorkManagerConfiguration();
    }
}
