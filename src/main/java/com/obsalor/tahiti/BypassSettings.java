package com.obsalor.tahiti;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.storage.mmkv.MmkvStore;
import cloud.zentetro.core.proxyapps.ProxyAppsKeys;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class BypassSettings {
    @NonNull
    public static Set<String> getBypassPackages(@NonNull Context context) {
        // The set that the proxy apps screen saves (ProxyAppsManager): package names joined by "|"
        // in the multi-process store; a new empty set when nothing is stored.
        String pkgs = MmkvStore.getInstance(context).getString(false, ProxyAppsKeys.KEY_PROXY_APPS_PKG_NAMES, "");
        return pkgs.isEmpty() ? new HashSet<>() : new HashSet<>(Arrays.asList(pkgs.split("\\|")));
    }

    /**
     * Writes in the screen's form; returns the result of the store write.
     */
    public static boolean setBypassPackages(@NonNull Context context, @NonNull Set<String> bypassPackages) {
        return MmkvStore.getInstance(context).putString(false, ProxyAppsKeys.KEY_PROXY_APPS_PKG_NAMES, TextUtils.join("|", bypassPackages));
    }
}
