package com.mideza.home;

import android.app.Activity;

import cloud.zentetro.base.util.ToastUtil;

import com.mideza.R;

import vpn.service.VpnStatusCodes;

/**
 * Tells the user why the VPN stopped, unless it stopped as asked.
 */
public class ErrorTipHelper {
    public static void show(int errorCode, Activity activity) {
        // These two codes show nothing.
        if (errorCode == VpnStatusCodes.STATUS_NOT_SET || errorCode == VpnStatusCodes.CODE_4000) {
            return;
        }
        // CODE_1001 gets the free-time-used-up message; every other code gets the generic retry
        // message.
        String tip = activity.getString(errorCode == VpnStatusCodes.CODE_1001 ? R.string.free_time_used_up : R.string.connect_failed_try_again);
        ToastUtil.showToastWithContext(activity, tip);
    }
}
