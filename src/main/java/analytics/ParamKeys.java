/*
 * Holds parameter key constants in the nested CommonParams class: keys prefixed c_p_p_ for device
 * id, phone MCC, MNC and channel and network type and connection, and keys prefixed u_p_ for
 * channel, MCC and VIP.
 */
package analytics;

public class ParamKeys {

    public static class CommonParams {

        public final static String DEVICE_ID = "c_p_p_did";

        public final static String PHONE_MCC = "c_p_p_mcc";
        public final static String PHONE_MNC = "c_p_p_mnc";
        public final static String PHONE_CHANNEL = "c_p_p_cnl";
        public final static String NET_TYPE = "c_p_p_net_type";
        public final static String NET_CONNECTED = "c_p_p_net_conn";
        public final static String USER_CHANNEL = "u_p_cnl";
        public final static String USER_MCC = "u_p_mcc";
        public final static String USER_VIP = "u_p_vip";

    }

}
