/*
 * Numeric status codes, where -1 means not set. The fields are static but not final, so they are
 * read at run time rather than inlined as constants.
 */
package vpn.service;

public class VpnStatusCodes {
    public static int STATUS_NOT_SET = -1;
    public static int CODE_1001 = 1001;
    public static int CODE_2010 = 2010;
    public static int CODE_3000 = 3000;
    public static int CODE_3001 = 3001;
    public static int CODE_3002 = 3002;
    public static int CODE_3003 = 3003;
    public static int CODE_3004 = 3004;
    public static int CODE_4000 = 4000;
}
