/*
 * Static getters and setters for three core-service switches kept in MmkvStore under fixed keys:
 * UDP DNS, IPv6 and TCP fast open. Each setter returns the store's write result, and each getter
 * supplies a default when nothing is stored.
 */
package com.obsalor.tahiti;

import android.content.Context;

import app.storage.mmkv.MmkvStore;

public class CoreServiceSettings {

    public static boolean setUdpDnsEnabled(Context context, boolean udpFallback) {
        return MmkvStore.getInstance(context).putBoolean(false, "core_service_setting_udp_dns", udpFallback);
    }

    public static boolean isUdpDnsEnabled(Context context) {
        return MmkvStore.getInstance(context).getBoolean(false, "core_service_setting_udp_dns", false);
    }

    public static boolean setIpv6Enabled(Context context, boolean enabled) {
        return MmkvStore.getInstance(context).putBoolean(false, "core_service_setting_ipv6", enabled);
    }

    public static boolean isIpv6Enabled(Context context) {
        return MmkvStore.getInstance(context).getBoolean(false, "core_service_setting_ipv6", false);
    }

    public static boolean setTcpFastOpenEnabled(Context context, boolean enabled) {
        return MmkvStore.getInstance(context).putBoolean(false, "core_service_setting_tcp_fast_open", enabled);
    }

    public static boolean isTcpFastOpenEnabled(Context context) {
        // Unlike the other two switches, TCP fast open counts as on when nothing has been stored.
        return MmkvStore.getInstance(context).getBoolean(false, "core_service_setting_tcp_fast_open", true);
    }

}
