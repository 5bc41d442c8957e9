package service;

import android.content.Context;

import app.constants.VpnStatus;
import app.settings.AppSettings;

import cloud.zentetro.base.util.FeatureFlags;
import cloud.zentetro.base.util.ToastUtil;

import com.free.iab.vip.VipHelper;
import com.mideza.R;
import com.obsalor.tahiti.VpnLauncher;

import state.ErrorCode;
import usedup.UsedUpScheduler;
import vpn.service.VipStatus;

/**
 * The app's side of the VPN service: free time, stop and restart, and how a state counts.
 */
public class ServiceHelper {
    private static final int ADD_TIME_MINUTES = 60;

    /**
     * Volatile, so a change is seen by readers on other threads without a lock.
     */
    private static volatile boolean connecting;

    /**
     * Adds free time after what is left (or from now, when none is left). A running connection is
     * then stopped at the new end instead of the old one.
     */
    public static void addTime(Context context, int minutes) {
        long now = System.currentTimeMillis();
        // Counts from the later of the stored end and now. With 10 minutes left, 60 more ends 70
        // minutes from now; with the end an hour past, 60 minutes from now.
        long expire = Math.max(AppSettings.getInstance().getExpireMillis(), now) + minutes * 60_000L;
        AppSettings.getInstance().setExpireMillis(expire);
        if (!FeatureFlags.getConnectionEnabled() && VpnStatus.isConnected()) {
            // Passes seconds to the new end: 4200 in the 70-minute example.
            new UsedUpScheduler(context).scheduleUsedUpWork((int) ((expire - now) / 1000));
        }
    }

    /**
     * The free time that the add-time dialogs give before a video doubles it.
     */
    public static int getAddTimeMinutes() {
        return ADD_TIME_MINUTES;
    }

    public static void setConnecting(boolean value) {
        connecting = value;
    }

    /**
     * Testing, connecting or connected; with countConnecting also a start that has been asked for
     * and not yet reported.
     */
    public static boolean isActiveState(Context context, int state, boolean countConnecting) {
        return VipStatus.isActive(state) || (countConnecting && connecting);
    }

    /**
     * A state on its way between two others can't take a new command: the user is told to wait
     * (when showTip) and true is returned.
     */
    public static boolean handleServiceState(Context context, int state, boolean showTip) {
        // Connected, idle and stopped states are not busy; those return false.
        boolean busy = VipStatus.isTesting(state) || VipStatus.isConnecting(state) || VipStatus.isDisconnecting(state);
        if (busy && showTip) {
            ToastUtil.showToastWithContext(context, context.getString(R.string.vpn_busy_try_later));
        }
        return busy;
    }

    public static void disconnect(Context context) {
        // Cleared first, so a start that was asked for and then cancelled no longer counts as
        // active.
        connecting = false;
        VpnLauncher.stopVpn(context, ErrorCode.NORMAL);
    }

    public static void restartService(Context context) {
        // Stops before starting again, so the new start comes after the stop request.
        VpnLauncher.stopVpn(context, ErrorCode.NORMAL);
        VipHelper.startVpn(context);
    }
}
