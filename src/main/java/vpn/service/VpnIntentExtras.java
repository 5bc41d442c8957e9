/*
 * Intent extra keys and values for driving the VPN service. KEY_METHOD carries the start or stop
 * value. The connect keys carry the server list, region UUID, limit and config, and
 * KEY_STOP_ERROR_CODE carries a stop error code.
 */
package vpn.service;

public class VpnIntentExtras {
    public static final String KEY_METHOD = "extra_key_method";

    public static final String VALUE_METHOD_START = "extra_value_method_start";
    public static final String VALUE_METHOD_STOP = "extra_value_method_stop";

    public static final String KEY_CONNECT_VPN_SERVER_LIST = "extra_key_to_connect_vpn_server_list";
    public static final String KEY_CONNECT_REGION_UUID = "extra_key_to_connect_region_uuid";
    public static final String KEY_CONNECT_LIMITED_SECONDS = "extra_key_to_connect_limited_seconds";
    public static final String KEY_VPN_CONFIG = "extra_key_vpn_config";

    public static final String KEY_STOP_ERROR_CODE = "extra_key_to_stop_error_code";


}
