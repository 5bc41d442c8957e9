package com.mideza;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cloud.zentetro.base.util.ServerInfo;
import cloud.zentetro.common.app.CommonApplication;

/**
 * The app's Application: the common set-up, then the app's own package, version and channel.
 */
public class App extends CommonApplication {
    private static final String CHANNEL = "gp";

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            ServerInfo.update(info.versionCode, info.versionName, getPackageName(), CHANNEL);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
