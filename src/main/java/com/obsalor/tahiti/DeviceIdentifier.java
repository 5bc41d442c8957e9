/*
 * Produces a 16-character lowercase hex device id. Sources are tried in order: Android ID, Build
 * serial, then an id generated once and kept in MmkvStore. The first that passes normalizeId is
 * returned, and DEFAULT_ID is the last resort.
 */
package com.obsalor.tahiti;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.storage.mmkv.MmkvStore;

import java.util.Random;
import java.util.regex.Pattern;

public class DeviceIdentifier {
    private static final String DEFAULT_ID = "0000000000000000";

    // Returns null for non-hex input; pads short ids with leading zeros and cuts long ones.
    private static String normalizeId(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        // Lowercasing first lets upper-case hex pass the check, e.g. "ABC12" becomes "abc12", then
        // "00000000000abc12" after padding.
        id = id.toLowerCase();
        // Any non-hex character, such as the dash in "12-34", rejects the whole id rather than
        // being stripped.
        if (!Pattern.matches("[a-f0-9]+", id)) {
            return null;
        }

        int len = id.length();
        if (len < 16) {
            for (int i = 0; i < 16 - len; i++) {
                id = "0" + id;
            }
        } else if (len > 16) {
            // Long ids keep their first 16 characters, so a 20-digit serial loses its last 4.
            id = id.substring(0, 16);
        }
        return id;
    }

    private static String getAndroidId(@NonNull Context context) {
        String androidId = null;
        try {
            // A failure here, as with the serial below, is printed and treated like a missing id,
            // so getDeviceId moves on to the next source.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    private static String getSerial() {
        String serial = null;
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serial;
    }

    @NonNull
    public static String getDeviceId(@NonNull Context context) {
        String id = getAndroidId(context);
        id = normalizeId(id);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        id = getSerial();
        id = normalizeId(id);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        id = getGeneratedId(context);
        id = normalizeId(id);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        return DEFAULT_ID;
    }

    private static String getGeneratedId(@NonNull Context context) {
        String id = MmkvStore.getInstance(context).getString(false, "uid_by_generate", null);
        // A stored value is normalized again, so a malformed entry is ignored and replaced by a
        // new id.
        id = normalizeId(id);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        String newId = "";
        for (int i = 0; i < 16; i++) {
            // Each pass appends one random hex digit from 0 to f, giving 16 digits; a new Random
            // is made for every digit.
            newId = StringBuilders.startBuilder(newId).append(Integer.toHexString(new Random().nextInt(16))).toString();
        }
        // The write result is not checked; if the write fails, the next call generates a different
        // id.
        MmkvStore.getInstance(context).putString(false, "uid_by_generate", newId);
        return newId;
    }

}
