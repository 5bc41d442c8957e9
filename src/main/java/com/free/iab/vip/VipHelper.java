/*
 * Static helpers the home screen uses to start and stop the VPN. Each start path ends in
 * requestStart, which checks VPN permission with VpnService.prepare and either opens the system
 * dialog or goes straight to startVpn. A locked region (free user, VIP or need-unblock) first goes
 * through showUnblock, whose callback runs only after a rewarded ad has been watched and closed.
 * startVpn copies the selected region's servers into the launcher's VPNServer type and passes a
 * time limit in seconds for free users.
 */
package com.free.iab.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import app.settings.AppSettings;

import cloud.zentetro.base.util.AppLogger;
import cloud.zentetro.base.util.FeatureFlags;
import cloud.zentetro.base.util.ToastUtil;
import cloud.zentetro.common.core.VpnServerSelector;
import cloud.zentetro.common.core.bean.ServerBean;
import cloud.zentetro.common.dialog.DialogListener;

import com.free.iab.vip.ad.AdCallback;
import com.free.iab.vip.dialog.UnblockServerDialog;
import com.free.iab.vip.vad.AdManager;
import com.obsalor.tahiti.CoreServiceManager;
import com.obsalor.tahiti.VpnLauncher;
import com.obsalor.tahiti.bean.CoreServiceState;
import com.obsalor.tahiti.bean.VPNServer;

import java.util.ArrayList;
import java.util.List;

import service.ServiceHelper;

/**
 * The home screen's connection actions. A free user reaches a VIP or premium region only through
 * the unblock dialog (an ad or a plan).
 */
public class VipHelper {
    /**
     * The home screen's request code: its onActivityResult calls startVpn once the VPN is allowed.
     */
    private static final int VPN_PERMISSION_REQUEST_CODE = 10001;

    public static void attach(AppCompatActivity activity) {
        // The returned instance is not kept.
        CoreServiceManager.getInstance(activity);
    }

    public static void showVipTips(AppCompatActivity activity) {
        new UnblockServerDialog(activity).show();
    }

    public static void toggleConnection(AppCompatActivity activity, LiveData<CoreServiceState> stateData) {
        CoreServiceState state = stateData.getValue();
        // Disconnects only when ServiceHelper judges the state active. A state not yet set (null)
        // starts instead.
        if (state != null && ServiceHelper.isActiveState(activity, state.getState(), true)) {
            ServiceHelper.disconnect(activity);
        } else {
            requestStart(activity);
        }
    }

    public static void connectTo(AppCompatActivity activity, ServerBean server) {
        if (isLocked(server)) {
            showUnblock(activity, server, () -> {
                // The region is saved only after unlocking, so backing out of the dialog keeps the
                // previous selection.
                VpnServerSelector.saveSelectedRegion(activity, server);
                requestStart(activity);
            });
            return;
        }
        VpnServerSelector.saveSelectedRegion(activity, server);
        requestStart(activity);
    }

    public static void reconnect(AppCompatActivity activity) {
        ServerBean region = VpnServerSelector.getSelectedRegion(activity);
        // isLocked treats a null region as unlocked, so this then starts directly.
        if (isLocked(region)) {
            showUnblock(activity, region, () -> requestStart(activity));
            return;
        }
        requestStart(activity);
    }

    /**
     * Starts the VPN on the selected region's servers: VIP without a limit, a free user for the
     * free time left; when none is left, it tells the user so and starts nothing.
     */
    public static void startVpn(Context context) {
        int limitedSeconds = 0;
        if (!FeatureFlags.getConnectionEnabled()) {
            // Example: with expiry 90,500 ms away, the limit is 90 seconds. Under a second left,
            // nothing starts, so a free user never passes 0, the value the VIP path uses.
            long leftMillis = AppSettings.getInstance().getExpireMillis() - System.currentTimeMillis();
            if (leftMillis < 1000) {
                AppLogger.logInfo("no free time left");
                ToastUtil.showToastWithContext(context, context.getString(R.string.free_time_used_up));
                return;
            }
            limitedSeconds = (int) (leftMillis / 1000);
        }
        // If the selector returns null, the launcher is still called, with an empty server list.
        ArrayList<VPNServer> servers = new ArrayList<>();
        List<cloud.zentetro.common.core.bean.VPNServer> list = VpnServerSelector.getServers(context);
        if (list != null) {
            for (cloud.zentetro.common.core.bean.VPNServer server : list) {
                VPNServer vpnServer = new VPNServer();
                vpnServer.setAddr(server.getAddress());
                vpnServer.setPort(server.getPort());
                vpnServer.setMethod(server.getMethod());
                vpnServer.setPass(server.getPassword());
                vpnServer.setRank(server.getRank());
                vpnServer.setRegionCode(server.getRegionCode());
                vpnServer.setRegionUuid(server.getRegionUuid());
                servers.add(vpnServer);
            }
        }
        VpnLauncher.startVpn(context, servers, VpnServerSelector.getRegionUuid(context), limitedSeconds);
    }

    private static boolean isLocked(ServerBean server) {
        // With connections enabled, no region is locked; a null server is never locked.
        return !FeatureFlags.getConnectionEnabled() && server != null && (server.isVip() || server.isNeedUnblock());
    }

    /**
     * The dialog's free connect plays the unblock ad; the region unlocks once the ad has given its
     * reward and closed.
     */
    public static void showUnblock(AppCompatActivity activity, ServerBean server, Runnable onUnlocked) {
        UnblockServerDialog dialog = new UnblockServerDialog(activity);
        dialog.setServerCountry(server);
        dialog.setListener(new DialogListener() {
            @Override
            public void onPositive() {
                AdManager.getInstance().showUnblockServer(new AdCallback() {
                    // Each ad callback keeps its own flag, so one dialog tap cannot unlock through
                    // another ad's reward.
                    private boolean rewarded;

                    @Override
                    public void onRewarded() {
                        rewarded = true;
                    }

                    @Override
                    public void onAdShowResult(boolean shown) {
                        // When the ad could not be shown, the user is told to try later.
                        if (!shown) {
                            ToastUtil.showToastFromRes(R.string.video_not_ready_try_it_later);
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // Unlocks only if the reward came before the close; closing early shows a
                        // toast and runs nothing.
                        if (rewarded) {
                            onUnlocked.run();
                        } else {
                            ToastUtil.showToastFromRes(R.string.reward_ad_not_watch_full);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    private static void requestStart(Activity activity) {
        Intent intent;
        try {
            // If prepare throws, the error is logged and nothing starts.
            intent = VpnService.prepare(activity);
        } catch (Exception e) {
            AppLogger.logError("vpn prepare", e);
            return;
        }
        // A non-null intent means permission is not yet granted. The home screen's
        // onActivityResult receives this request code; a null intent means the VPN can start at
        // once.
        if (intent != null) {
            activity.startActivityForResult(intent, VPN_PERMISSION_REQUEST_CODE);
        } else {
            startVpn(activity);
        }
    }
}
