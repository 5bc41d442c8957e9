/*
 * Works out which VPN regions and hosts the app offers, and remembers the region the user picked.
 * Region lists come from ServerRepository: the primary result is used, with the fallback result
 * taken when the primary is missing or has a non-zero code. VIP regions are then hidden unless the
 * VPN is connected, and each host gets its region's code, uuid, VIP flag and unblock flag. The
 * chosen region lives in SettingsStore under four keys and defaults to a synthetic smart region;
 * for that region, getServers interleaves the hosts of every region.
 */
package cloud.zentetro.common.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.constants.VpnStatus;
import app.settings.SettingsStore;
import cloud.zentetro.common.core.bean.ServerBean;
import cloud.zentetro.common.core.bean.VPNServer;

import region.flags.FlagLoader;

import java.util.ArrayList;
import java.util.List;

import model.ServerResult;
import notifier.RegionChangeNotifier;
import repository.ServerRepository;

public class VpnServerSelector {

    /**
     * These are the region code and uuid of the synthetic smart region. They are also the defaults
     * when no selection is stored or the store can't be read.
     */
    private static final String SMART = "SMART";
    private static final String SMART_UUID = "smart";

    /**
     * These SettingsStore keys hold the saved selection. saveSelectedRegion writes all four;
     * saveSelectedRegionByIds writes only the uuid and code.
     */
    private static final String KEY_SERVER_REGION_CODE = "key_vpn_server_selector_region_code";
    private static final String KEY_SERVER_REGION_NEED_UNBLOCK = "key_vpn_server_selector_region_need_unblock";
    private static final String KEY_SERVER_REGION_UUID = "key_vpn_server_selector_region_uuid";
    private static final String KEY_SERVER_REGION_VIP = "key_vpn_server_selector_vip";

    /**
     * Interleaves hosts round-robin by index across regions, so each region's first host comes
     * before any second host. Example: A [a1, a2, a3], B [b1] and C [c1, c2] give maxSize 3 and
     * the order a1, b1, c1, a2, c2, a3. Null or empty input returns null. If no region has hosts,
     * the result is an empty list.
     */
    @Nullable
    private static List<VPNServer> flattenServers(List<ServerBean> regions) {
        if (null == regions || regions.size() == 0) {
            return null;
        }

        int maxSize = 0;
        for (int i = 0; i < regions.size(); i++) {
            ServerBean bean = regions.get(i);
            if (null == bean || null == bean.getHosts() || bean.getHosts().size() == 0) {
                continue;
            }

            if (maxSize < bean.getHosts().size()) {
                maxSize = bean.getHosts().size();
            }
        }

        List<VPNServer> servers = new ArrayList<>();
        ServerBean bean;
        for (int i = 0; i < maxSize; i++) {
            for (int j = 0; j < regions.size(); j++) {
                bean = regions.get(j);
                // Regions with fewer than i + 1 hosts drop out of the later rounds.
                if (null == bean || null == bean.getHosts() || bean.getHosts().size() < i + 1) {
                    continue;
                }

                servers.add(bean.getHosts().get(i));
            }
        }

        return servers;
    }

    @Nullable
    private static List<ServerBean> fillServerInfo(List<ServerBean> regions) {
        if (null == regions || regions.size() == 0) {
            return null;
        }

        for (int i = 0; i < regions.size(); i++) {
            ServerBean bean = regions.get(i);
            if (null == bean) {
                continue;
            }

            String regionCode = bean.getRegionCode();
            String uuid = bean.getRegionUuid();

            List<VPNServer> servers = bean.getHosts();
            if (null == servers || servers.size() == 0) {
                continue;
            }

            for (int j = 0; j < servers.size(); j++) {
                VPNServer vpnServer = servers.get(j);
                if (null == vpnServer) {
                    continue;
                }

                vpnServer.setRegionCode(regionCode);
                vpnServer.setRegionUuid(uuid);
                vpnServer.setVip(bean.isVip());
                vpnServer.setNeedUnblock(bean.isNeedUnblock());
            }
        }

        return regions;
    }

    /**
     * Keeps up to three regions that are VIP or need unblocking, in list order, and stamps their
     * hosts the same way fillServerInfo does. Other regions, and regions without hosts, are
     * skipped and don't count toward the three. The limit is checked at the top of the loop, so
     * after the third match the next non-null region ends it.
     */
    @Nullable
    private static List<ServerBean> filterTopRegions(List<ServerBean> regions) {
        if (null == regions || regions.size() == 0) {
            return null;
        }

        List<ServerBean> topRegions = new ArrayList<>();

        int filterCount = 3;
        int count = 0;
        for (int i = 0; i < regions.size(); i++) {
            ServerBean bean = regions.get(i);
            if (null == bean) {
                continue;
            }

            if (count >= filterCount) {
                return topRegions;
            }


            // filterNonVip runs first, so while disconnected only unblock regions can pass here.
            if (!(bean.isVip() || bean.isNeedUnblock())) {
                continue;
            }

            String regionCode = bean.getRegionCode();
            String uuid = bean.getRegionUuid();

            List<VPNServer> servers = bean.getHosts();
            if (null == servers || servers.size() == 0) {
                continue;
            }

            for (int j = 0; j < servers.size(); j++) {
                VPNServer vpnServer = servers.get(j);
                if (null == vpnServer) {
                    continue;
                }

                vpnServer.setRegionCode(regionCode);
                vpnServer.setRegionUuid(uuid);
                vpnServer.setVip(bean.isVip());
                vpnServer.setNeedUnblock(bean.isNeedUnblock());
            }

            count ++;
            topRegions.add(bean);
        }

        return topRegions;
    }

    /**
     * VIP regions are hidden only while the VPN is not connected. When connected, or for a null
     * list, the original list is returned unchanged.
     */
    private static List<ServerBean> filterNonVip(List<ServerBean> regions) {
        if (VpnStatus.isConnected() || null == regions) {
            return regions;
        }

        List<ServerBean> servers = new ArrayList<>();

        for (ServerBean bean : regions) {
            if (null == bean || bean.isVip()) {
                continue;
            }

            servers.add(bean);
        }

        return servers;
    }

    /**
     * Builds a new pseudo-region with a localized name on every call. findRegion falls back to it
     * whenever nothing matches.
     */
    public static ServerBean smartRegion(Context context) {
        ServerBean serverBean = new ServerBean();
        serverBean.setName(FlagLoader.getSmartName(context));
        serverBean.setRegionCode(SMART);
        serverBean.setRegionUuid(SMART_UUID);

        return serverBean;
    }

    /**
     * Looks up the stored uuid, so it gives the smart region when nothing has been saved.
     */
    public static ServerBean getSelectedRegion(Activity context) {
        return findRegion(context, getRegionUuid(context));
    }

    @NonNull
    public static ServerBean findRegion(@NonNull Context context, String uuid) {
        List<ServerBean> regions = getRegions(context);
        if (null == regions || regions.size() == 0) {
            return smartRegion(context);
        }

        for (int i = 0; i < regions.size(); i++) {
            ServerBean bean = regions.get(i);
            if (null == bean || TextUtils.isEmpty(bean.getRegionUuid())) {
                continue;
            }

            if (TextUtils.equals(bean.getRegionUuid(), uuid)) {
                return bean;
            }
        }

        return smartRegion(context);
    }

    @Nullable
    public static List<ServerBean> getRegions(Context context) {

        if (null == context) {
            return null;
        }

        ServerRepository serverRepository = ServerRepository.getInstance(context);
        if (null == serverRepository) {
            return null;
        }


        // The fallback is used when the primary result is missing or carries a non-zero code.
        ServerResult serverResult = serverRepository.getPrimaryResult();
        if (null == serverResult || serverResult.getCode() != 0) {
            serverResult = serverRepository.getFallbackResult();
        }

        if (null == serverResult || serverResult.getCode() != 0) {
            return null;
        }

        List<ServerBean> regions = filterNonVip(serverResult.getServers());
        return fillServerInfo(regions);
    }

    @Nullable
    public static List<ServerBean> getTopRegions(Context context) {
        if (null == context) {
            return null;
        }

        ServerRepository serverRepository = ServerRepository.getInstance(context);
        if (null == serverRepository) {
            return null;
        }


        ServerResult serverResult = serverRepository.getPrimaryResult();
        if (null == serverResult || serverResult.getCode() != 0) {
            serverResult = serverRepository.getFallbackResult();
        }

        if (null == serverResult || serverResult.getCode() != 0) {
            return null;
        }

        List<ServerBean> regions = filterNonVip(serverResult.getServers());
        return filterTopRegions(regions);

    }

    @Nullable
    public static List<VPNServer> getServers(Context context) {
        if (null == context) {
            return null;
        }

        String uuid = getRegionUuid(context);

        List<ServerBean> regions = getRegions(context);

        if (TextUtils.equals(uuid, SMART_UUID)) {
            return flattenServers(regions);
        }

        if (null == regions || regions.size() == 0) {
            return null;
        }

        for (int i = 0; i < regions.size(); i++) {
            ServerBean bean = regions.get(i);
            if (null == bean || TextUtils.isEmpty(bean.getRegionUuid())) {
                continue;
            }

            if ( !(TextUtils.equals(bean.getRegionUuid(), uuid))) {
                continue;
            }

            if (null != bean.getHosts() && bean.getHosts().size() > 0) {
                return bean.getHosts();
            }
        }

        return flattenServers(regions);
    }

    @NonNull
    public static String getRegionCode(Context context) {
        if (null == context) {
            return SMART;
        }

        SettingsStore settingsStore = SettingsStore.getInstance(context);
        if (null == settingsStore) {
            return SMART;
        }

        String regionCode = settingsStore.getString(KEY_SERVER_REGION_CODE, SMART);
        if (TextUtils.isEmpty(regionCode)) {
            return SMART;
        }

        return regionCode;
    }

    @NonNull
    public static boolean isRegionNeedUnblock(@NonNull Context context) {
        SettingsStore settingsStore = SettingsStore.getInstance(context);
        return settingsStore.getBoolean(KEY_SERVER_REGION_NEED_UNBLOCK, false);
    }

    @NonNull
    public static String getRegionUuid(Context context) {
        if (null == context) {
            return SMART_UUID;
        }

        SettingsStore settingsStore = SettingsStore.getInstance(context);
        if (null == settingsStore) {
            return SMART_UUID;
        }

        String uuid = settingsStore.getString(KEY_SERVER_REGION_UUID, SMART_UUID);
        if (TextUtils.isEmpty(uuid)) {
            return SMART_UUID;
        }

        return uuid;
    }

    /**
     * Returns false when the context or store is missing or no VIP flag was saved.
     */
    public static boolean isVip(Context context) {
        if (null == context) {
            return false;
        }

        SettingsStore settingsStore = SettingsStore.getInstance(context);
        if (null == settingsStore) {
            return false;
        }

        return settingsStore.getBoolean(KEY_SERVER_REGION_VIP, false);

    }

    /**
     * All four keys are written before notifying, so listeners that read the selection see the new
     * region.
     */
    public static void saveSelectedRegion(@NonNull Context context, @NonNull ServerBean region) {
        SettingsStore settingsStore = SettingsStore.getInstance(context);
        if (null == settingsStore) {
            return;
        }

        settingsStore.putBoolean(KEY_SERVER_REGION_VIP, region.isVip());
        settingsStore.putString(KEY_SERVER_REGION_UUID, region.getRegionUuid());
        settingsStore.putString(KEY_SERVER_REGION_CODE, region.getRegionCode());
        settingsStore.putBoolean(KEY_SERVER_REGION_NEED_UNBLOCK, region.isNeedUnblock());
        RegionChangeNotifier.getInstance(context).notifyChanged();
    }

    /**
     * Writes only the uuid and code. The saved VIP and unblock flags keep the values they had
     * before.
     */
    @Deprecated
    public static void saveSelectedRegionByIds(Context context, String uuid, String regionCode) {
        if (null == context) {
            return;
        }

        SettingsStore settingsStore = SettingsStore.getInstance(context);
        if (null == settingsStore) {
            return;
        }

        settingsStore.putString(KEY_SERVER_REGION_UUID, uuid);
        settingsStore.putString(KEY_SERVER_REGION_CODE, regionCode);
        RegionChangeNotifier.getInstance(context).notifyChanged();
    }
}
