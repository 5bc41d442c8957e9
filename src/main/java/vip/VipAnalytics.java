/*
 * Static helpers that turn purchase, sign-in, code-sending, pending-purchase and plan-display
 * events into named analytics events sent through AdSwitch.getInstance().logEvent. Each method
 * builds a new parameter map, or passes null when the event has no parameters, and nothing is kept
 * between calls. An empty or null item name is replaced by "unknown" before logging. logVipFail
 * also records the current network type, read from the application context at the moment of
 * logging.
 */
package vip;

import android.text.TextUtils;

import cloud.zentetro.base.util.NetworkUtil;
import cloud.zentetro.common.app.CommonApplication;

import java.util.HashMap;
import java.util.Map;

import provider.AdSwitch;

/**
 * Holds no state; every method is static and sends exactly one event per call.
 */
public class VipAnalytics {

    /**
     * Vip & Buy点击事件
     */
    public static void logVipBuy(String vipType) {
        // TextUtils.isEmpty is true for both null and "", so either becomes "unknown".
        if(TextUtils.isEmpty(vipType)){
            vipType = "unknown";
        }
        Map<String, Object> map = new HashMap<>();
        // Always sends the fixed Type "On Buy" together with the item name.
        map.put("Type", "On Buy");
        map.put("Item", vipType);
        AdSwitch.getInstance().logEvent("eVip Buy", map);
    }

    /**
     * 购买失败
     * @param skuName 购买产品的别名
     * @param responseCode 支付失败code
     */
    public static void logVipFail(String skuName,int responseCode){
        if(TextUtils.isEmpty(skuName)){
            skuName = "unknown";
        }
        // The network type is read at call time, so it reflects the connection when the failure is
        // logged.
        int networkType = NetworkUtil.getNetworkType(CommonApplication.getAppContext());
        // The raw map mixes value types: NetworkType is sent as a string, while bCode is sent as
        // an Integer.
        Map map = new HashMap();
        map.put("ItemId",skuName);
        map.put("NetworkType",networkType+"");
        map.put("bCode",responseCode);
        AdSwitch.getInstance().logEvent("eVip Fail",map);
    }

    /**
     * Vip 支付成功
     *
     * @param vipType 购买的类型
     */
    public static void logVipSuccess(String vipType) {
        // Unlike logVipBuy, this event carries only ItemId and no Type entry.
        if(TextUtils.isEmpty(vipType)){
            vipType = "unknown";
        }
        Map<String, Object> map = new HashMap<>();
        map.put("ItemId", vipType);
        AdSwitch.getInstance().logEvent("eVip Success", map);
    }

    /**
     * 数据统计
     */
    public static void logReceiptCheckResult(int errorCode) {
        Map<String, Object> map = new HashMap<>();
        // The error code is sent as an Integer here, while the send-code and sign-in failures
        // below send theirs as a String.
        map.put("error_code", errorCode);
        AdSwitch.getInstance().logEvent("receipt_check_result", map);
    }

    public static void logSendCodeFail(String error_code) {
        Map<String, Object> map = new HashMap<>();
        map.put("error_code", error_code);
        AdSwitch.getInstance().logEvent("e_send_code_fail", map);
    }

    public static void logSendCodeSuccess() {
        // Events without parameters pass null instead of an empty map.
        AdSwitch.getInstance().logEvent("e_send_code_success", null);
    }

    public static void logSignInFail(String error_code) {
        Map<String, Object> map = new HashMap<>();
        map.put("error_code", error_code);
        AdSwitch.getInstance().logEvent("e_sign_in_fail", map);
    }

    public static void logSignInShow() {
        AdSwitch.getInstance().logEvent("e_sign_in_show", null);
    }

    public static void logSignInSuccess() {
        AdSwitch.getInstance().logEvent("e_sign_in_success", null);
    }

    public static void logSendCode() {
        AdSwitch.getInstance().logEvent("e_send_code", null);
    }

    public static void logSignIn() {
        AdSwitch.getInstance().logEvent("e_sign_in", null);
    }

    public static void logSignInUpgrade() {
        AdSwitch.getInstance().logEvent("e_sign_in_upgrade",null);
    }

    public static void logSignUpShow() {
        AdSwitch.getInstance().logEvent("e_sign_up_show",null);
    }

    public static void logSignUpTap() {
        AdSwitch.getInstance().logEvent("e_sign_up_tap",null);
    }

    public static void logShowPlan(String source) {
        Map<String, Object> map = new HashMap<>();
        map.put("Type", "Show Plan");
        // source is not defaulted, so a null page name goes into the map as null.
        map.put("Page", source);
        AdSwitch.getInstance().logEvent("eVip Plan", map);
    }

    public static void logTryOther() {
        AdSwitch.getInstance().logEvent("e_try_other", null);
    }

    public static void logTryOtherNo() {
        AdSwitch.getInstance().logEvent("e_try_other_no", null);
    }

    public static void logTryOtherYes() {
        AdSwitch.getInstance().logEvent("e_try_other_yes", null);
    }

    public static void logVipPendingShow() {
        // The three pending helpers share the event name e_vip_pending and differ only in Type:
        // show, cancel or check.
        Map<String, Object> map = new HashMap<>();
        map.put("Type", "show");
        AdSwitch.getInstance().logEvent("e_vip_pending",map);
    }

    public static void logVipPendingCancel() {
        Map<String, Object> map = new HashMap<>();
        map.put("Type", "cancel");
        AdSwitch.getInstance().logEvent("e_vip_pending",map);
    }

    public static void logVipPendingCheck() {
        Map<String, Object> map = new HashMap<>();
        map.put("Type", "check");
        AdSwitch.getInstance().logEvent("e_vip_pending",map);
    }

    public static void logWebOther() {
        AdSwitch.getInstance().logEvent("e_web_other", null);
    }
}
