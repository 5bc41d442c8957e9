/*
 * Maps in-app billing result codes to text and pulls the response code out of Bundle and Intent
 * results. Non-negative codes follow the billing response values, and negative codes from -1000
 * down are the helper's own errors. Both kinds share one integer space, so each map keys on the
 * plain int. IabResult calls getUserMessage whenever it is built without a message, and treats
 * only RESPONSE_OK as success. The two private maps are filled once when the class is loaded and
 * are afterwards only read by the getters here.
 */
package com.free.iab.vip.iab;

import android.content.Intent;
import android.os.Bundle;

import cloud.zentetro.base.util.AppLogger;

import java.util.HashMap;

public class IabUtils {

    // IAB helper error codes
    public static final int RESULT_PURCHASE_CANCELLED = -1005;
    public static final int RESULT_UNKNOWN_PURCHASE_RESPONSE = -1006;
    public static final int RESULT_MISSING_TOKEN = -1007;
    public static final int RESULT_UNKNOWN_ERROR = -1008;
    public static final int RESULT_SUBSCRIPTIONS_NOT_AVAILABLE = -1009;
    public static final int RESULT_INVALID_CONSUMPTION = -1010;
    public static final int RESULT_SUBSCRIPTIONS_UPDATE_NOT_AVAILABLE = -1011;
    public static final int RESULT_NETWORK_UNAVAILABLE = -1012;
    public static final int RESULT_DEVELOPER_ERROR = -1013;
    public static final int RESULT_SERVICE_NOT_ACTIVE = -1014;
    public static final int RESULT_UNSPECIFIED_ERROR = -1015;

    // Billing response codes
    public static final int RESULT_OK = 0;
    /**
     * These repeat the values of RESPONSE_USER_CANCELED and RESPONSE_SERVICE_UNAVAILABLE, so
     * either name reaches the same entries in both maps; for example,
     * getUserMessage(RESULT_USER_CANCELED) gives "Cancelled".
     */
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_SERVICE_UNAVAILABLE = 2;

    /**
     * Item type strings; nothing in this class reads them.
     */
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    // some fields on the getSkuDetails response bundle
    public static final String KEY_RESPONSE_CODE = "RESPONSE_CODE";
    /**
     * Of these bundle keys, only KEY_RESPONSE_CODE is read in this class, by both response-code
     * getters.
     */
    public static final String KEY_DETAILS_LIST = "DETAILS_LIST";
    public static final String KEY_BUY_INTENT = "BUY_INTENT";
    public static final String KEY_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String KEY_INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String KEY_INAPP_PURCHASE_ITEM_LIST = "INAPP_PURCHASE_ITEM_LIST";
    public static final String KEY_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String KEY_INAPP_DATA_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";
    public static final String KEY_INAPP_CONTINUATION_TOKEN = "INAPP_CONTINUATION_TOKEN";
    public static final String KEY_ITEM_ID_LIST = "ITEM_ID_LIST";

    // Billing response codes
    public static final int RESPONSE_OK = 0;
    public static final int RESPONSE_USER_CANCELED = 1;
    public static final int RESPONSE_SERVICE_UNAVAILABLE = 2;
    public static final int RESPONSE_BILLING_UNAVAILABLE = 3;
    public static final int RESPONSE_ITEM_UNAVAILABLE = 4;
    public static final int RESPONSE_DEVELOPER_ERROR = 5;
    public static final int RESPONSE_ERROR = 6;
    public static final int RESPONSE_ITEM_ALREADY_OWNED = 7;
    public static final int RESPONSE_ITEM_NOT_OWNED = 8;

    // IAB Helper error codes
    public static final int RESULT_ERROR = -1000;
    public static final int RESULT_SERVICE_INIT_FAILED = -1001;
    public static final int RESULT_BAD_RESPONSE = -1002;
    public static final int RESULT_VERIFICATION_FAILED = -1003;
    public static final int RESULT_SEND_INTENT_FAILED = -1004;

    /**
     * Developer-facing labels read by getDescription. Each value ends with a colon and its own
     * code, so a logged description still shows the number, as in "Bad Response:-1002".
     */
    private static HashMap<Integer, String> CODE_DESCRIPTIONS = new HashMap<>();

    static {
        // This block relies on the map created by the declaration above, which runs first because
        // static initializers execute in textual order.
        CODE_DESCRIPTIONS.put(0, "OK:0");
        CODE_DESCRIPTIONS.put(1, "User Cancelled:1");
        CODE_DESCRIPTIONS.put(2, "Service Unavailable:2");
        CODE_DESCRIPTIONS.put(3, "Billing Unavailable:3");
        CODE_DESCRIPTIONS.put(4, "Item Unavailable:4");
        CODE_DESCRIPTIONS.put(5, "Developer Error:5");
        CODE_DESCRIPTIONS.put(6, "Unknown Error:6");
        CODE_DESCRIPTIONS.put(7, "Item Already Owned:7");
        CODE_DESCRIPTIONS.put(8, "Item Not Owned:8");
        CODE_DESCRIPTIONS.put(-1001, "Service Initialization Failed:-1001");
        CODE_DESCRIPTIONS.put(-1002, "Bad Response:-1002");
        CODE_DESCRIPTIONS.put(-1003, "Verification Failed:-1003");
        CODE_DESCRIPTIONS.put(-1004, "Send Intent Failed:-1004");
        CODE_DESCRIPTIONS.put(-1005, "User Cancelled:-1005");

        CODE_DESCRIPTIONS.put(-1006, "Unknown Purchase Response:-1006");
        CODE_DESCRIPTIONS.put(-1007, "Missing Token:-1007");
        CODE_DESCRIPTIONS.put(-1008, "Unknown Error:-1008");
        CODE_DESCRIPTIONS.put(-1009, "Subscriptions Not Available:-1009");
        CODE_DESCRIPTIONS.put(-1010, "Invalid Consumption:-1010");
        CODE_DESCRIPTIONS.put(-1011, "Subscriptions Update Not Available:-1011");
        CODE_DESCRIPTIONS.put(-1012, "Service Unavailable:-1012");
        CODE_DESCRIPTIONS.put(-1013, "Iab Developer Error:-1013");
    }

    /**
     * User-facing texts read by getUserMessage, and through it by IabResult whenever a result has
     * no message of its own. Unlike CODE_DESCRIPTIONS, these carry no code number.
     */
    private static HashMap<Integer, String> USER_MESSAGES = new HashMap<>();

    static {
        // Several codes share a text, so a message alone can't tell them apart: 1 and -1005 both
        // give "Cancelled", and -1009 and -1011 give the same subscriptions text.
        USER_MESSAGES.put(0, "OK");
        USER_MESSAGES.put(1, "Cancelled");
        USER_MESSAGES.put(2, "Service unavailable, please install the latest version of Play Store.");
        USER_MESSAGES.put(3, "Billing unavailable, please make sure you have signed in Play Store.");
        USER_MESSAGES.put(4, "Item unavailable, please install the latest version.");
        USER_MESSAGES.put(5, "Developer error, please install the latest version.");
        USER_MESSAGES.put(6, "Unknown error, please install the latest version.");
        USER_MESSAGES.put(7, "Item already owned");
        USER_MESSAGES.put(8, "Item not owned, please install the latest version.");
        USER_MESSAGES.put(-1001, "Service initialization failed, please make sure your Play Store active.");
        USER_MESSAGES.put(-1002, "Can not open Play Store Purchase, please make sure your Play Store active or check Play Store Permissions 'Start in background' is Accept.");
        USER_MESSAGES.put(-1003, "Purchase signature verification failed, please install the latest version.");
        USER_MESSAGES.put(-1004, "Play Store Purchase failed, please make sure your Play Store active");
        USER_MESSAGES.put(-1005, "Cancelled");

        USER_MESSAGES.put(-1006, "Unknown purchase response, please make sure your Play Store active");
        USER_MESSAGES.put(-1007, "Missing token, please install the latest version.");
        USER_MESSAGES.put(-1008, "Unknown error, please make sure your Play Store active");


        USER_MESSAGES.put(-1009, "Subscriptions not available, please install the latest version.");
        USER_MESSAGES.put(-1010, "Invalid consumption attempt, please install the latest version.");
        USER_MESSAGES.put(-1011, "Subscriptions not available, please install the latest version.");
        USER_MESSAGES.put(-1012, "Service unavailable, please check your network status.");
        USER_MESSAGES.put(-1013, "Service unavailable, please install the latest version. ");
        USER_MESSAGES.put(-1014, "Service unavailable, please make sure your Play Store active");
    }

    /**
     * Looks the code up in CODE_DESCRIPTIONS and never returns null. getDescription(7) gives "Item
     * Already Owned:7", while a code with no entry, such as 42, gives "Unknown Error 42".
     */
    public static String getDescription(int code) {
        String desc = CODE_DESCRIPTIONS.get(code);
        if (desc == null) {
            return "Unknown Error " +  code;
        }
        else {
            return desc;
        }
    }

    /**
     * Reads KEY_RESPONSE_CODE from a billing response bundle. A null bundle yields
     * RESULT_BAD_RESPONSE and a missing value yields RESPONSE_OK. Integer and Long values come
     * back as ints, and any other type is logged and raised as a RuntimeException.
     */
    public static int getResponseCodeFromBundle(Bundle bundle) {
        if (bundle == null) {
            AppLogger.logInfo("Bundle is null");
            return RESULT_BAD_RESPONSE;
        }
        Object responseCode = bundle.get(KEY_RESPONSE_CODE);
        if (responseCode == null) {
            // An absent key is counted as success, not as an error, so only a value that is
            // present can make the result fail.
            AppLogger.logInfo("Bundle with null response code, assuming OK (known issue)");
            return RESPONSE_OK;
        }
        else if (responseCode instanceof Integer) {
            return ((Integer)responseCode).intValue();
        }
        else if (responseCode instanceof Long) {
            // The cast keeps the low 32 bits of the long; a code such as 7L, which is within int
            // range, comes back unchanged as 7.
            return (int)((Long)responseCode).longValue();
        }
        else {
            AppLogger.logDebug("Unexpected type for bundle response code.");
            AppLogger.logDebug(responseCode.getClass().getName());
            // The class name is logged before throwing, so it appears in the debug log as well as
            // in the exception message. The exception is unchecked, so callers need not declare
            // it.
            throw new RuntimeException("Unexpected type for bundle response code: " + responseCode.getClass().getName());
        }
    }

    /**
     * Applies the same conversion as getResponseCodeFromBundle to the intent's extras: a missing
     * value means RESPONSE_OK, an Integer or Long is returned as an int, and anything else throws
     * a RuntimeException.
     */
    public static int getResponseCodeFromIntent(Intent i) {
        Object responseCode = i.getExtras().get(KEY_RESPONSE_CODE);
        if (responseCode == null) {
            AppLogger.logInfo("Intent with no response code, assuming OK (known issue)");
            return RESPONSE_OK;
        }
        else if (responseCode instanceof Integer) {
            return ((Integer)responseCode).intValue();
        }
        else if (responseCode instanceof Long) {
            return (int)((Long)responseCode).longValue();
        }
        else {
            AppLogger.logDebug("Unexpected type for intent response code.");
            AppLogger.logDebug(responseCode.getClass().getName());
            throw new RuntimeException("Unexpected type for intent response code: " + responseCode.getClass().getName());
        }
    }

    /**
     * Looks the code up in USER_MESSAGES and never returns null. A code with no entry gets a
     * generic advice text, so IabResult always has a message to show.
     */
    public static String getUserMessage(int code) {
        String msg = USER_MESSAGES.get(code);
        if (msg == null) {
            return "Unknown Error, please install the latest version and make sure your Play Store active.";
        }
        else {
            return msg;
        }
    }
}
