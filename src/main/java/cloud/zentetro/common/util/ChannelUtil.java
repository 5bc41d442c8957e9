/*
 * Keeps a process-wide channel code, persisted on first use from ServerInfo's protocol, and
 * reduces it to one of two reported values. A stored referrer value replaces the code whenever
 * getChannel runs.
 */
package cloud.zentetro.common.util;

import android.text.TextUtils;

import cloud.zentetro.base.util.ServerInfo;
import cloud.zentetro.common.cache.PreferenceStore;

/**
 * 渠道号工具
 */
public class ChannelUtil {

    private String channel = "";

    private static ChannelUtil instance = null;

    private ChannelUtil() {
        String channelCode = PreferenceStore.getString("key_for_build_config_cnl");
        if (TextUtils.isEmpty(channelCode)) {
            // Saved so later launches read the stored value instead of asking ServerInfo again.
            channelCode = ServerInfo.getInstance().getProtocol();
            PreferenceStore.putString("key_for_build_config_cnl", channelCode);
        }
        channel = channelCode;
    }

    public static synchronized ChannelUtil getInstance() {
        if (instance == null) {
            instance = new ChannelUtil();
        }
        return instance;
    }

    public String getChannel() {
        String referrerCnl = PreferenceStore.getString("referrer_cnl");
        if (!TextUtils.isEmpty(referrerCnl)) {
            // The field itself is overwritten, so the referrer value sticks for this instance.
            channel = referrerCnl;
        }

        // vid渠道直接返回
        if (TextUtils.equals("vid", channel)) {
            return channel;
        }

        // 其余渠道都为GP
        return "gp";
    }

}
