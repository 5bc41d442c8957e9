package com.obsalor.tahiti;

import android.content.Context;

import androidx.annotation.NonNull;

import app.storage.mmkv.MmkvStore;

import java.util.HashSet;
import java.util.Set;

public class BypassSettings {
    @NonNull
    public static Set<String> getBypassPackages(@NonNull Context context) {
        // Returns a new empty set when nothing is stored. The key must stay the same as in
        // setBypassPackages.
        return MmkvStore.getInstance(context).getStringSet(false, "core_service_apps_bypass_package_name", new HashSet<>());
    }

    /**
     * Returns the result of the store write.
     */
    public static boolean setBypassPackages(@NonNull Context context, @NonNull Set<String> bypassPackages) {
        return MmkvStore.getInstance(context).putStringSet(false, "core_service_apps_bypass_package_name", bypassPackages);
    }
}
