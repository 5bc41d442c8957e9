/*
 * Preference keys under which ProxyAppsManager stores its pipe-joined package list and its
 * initialized flag.
 */
package cloud.zentetro.core.proxyapps;

/**
 * Constant keys in {@link cloud.zentetro.common.cache.PreferenceStore}
 */
public class ProxyAppsKeys {
    public static String KEY_PROXY_APPS_PKG_NAMES = "key_disallow_proxy_apps_pkg_names";
    public static String KEY_PROXY_APPS_INITIALIZED = "key_disallow_proxy_apps_pkg_names_init";
}
