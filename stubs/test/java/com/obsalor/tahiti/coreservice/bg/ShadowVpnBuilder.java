// Stand-in for the system side of VpnService.Builder, which Robolectric lacks: the package check asks the app's PackageManager, and establish hands back a real descriptor over a temporary file for the tun, keeping the builder's configuration for the tests.
package com.obsalor.tahiti.coreservice.bg;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.android.internal.net.VpnConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

@Implements(VpnService.Builder.class)
public class ShadowVpnBuilder {
    /** The configuration of the last tun handed out. */
    public static VpnConfig established;
    /** Set when the system is to refuse the tun, as it does when another VPN holds it. */
    public static boolean refuse;

    @RealObject
    private VpnService.Builder builder;

    @Implementation
    protected void verifyApp(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws IOException {
        // Unlike Android, which also returns null when the app is unprepared or revoked, only
        // refuse does here.
        if (refuse) {
            return null;
        }
        established = ReflectionHelpers.getField(builder, "mConfig");
        established.addresses.addAll(ReflectionHelpers.getField(builder, "mAddresses"));
        File tun = File.createTempFile("tun", null);
        tun.deleteOnExit();
        return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
    }
}
