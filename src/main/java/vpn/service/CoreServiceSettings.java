/*
 * String keys for service settings: a generated UID, UDP DNS, IPv6, TCP fast open, and the package
 * names to bypass.
 */
package vpn.service;

public class CoreServiceSettings {
    public static final String UID_BY_GENERATE = "uid_by_generate";

    public static final String SETTING_UDP_DNS = "core_service_setting_udp_dns";
    public static final String SETTING_IPV6 = "core_service_setting_ipv6";
    public static final String SETTING_TCP_FAST_OPEN = "core_service_setting_tcp_fast_open";

    public static final String BYPASS_PACKAGE_NAMES = "core_service_apps_bypass_package_name";
}
