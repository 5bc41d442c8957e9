// Stand-in for Google Play services' advertising id client (play-services-ads-identifier), a
// device service that can't be had here: the device's id is a random UUID made on the first call
// and kept in a file in the app's files, returned on every later call.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class AdvertisingIdClient {
    private static final String FILE = "advertising_id";

    /** Synchronized, so callers racing on the first call all get the one id that is kept. */
    public static synchronized Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        // The SDK throws when called on the main thread; this stub does not check.
        File file = new File(context.getFilesDir(), FILE);
        if (!file.exists()) {
            Files.write(file.toPath(), UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
        }
        return new Info(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
