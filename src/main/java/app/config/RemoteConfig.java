/*
 * Adds two integer switches to the inherited AdConfig, read from JSON through Gson. Each switch
 * reads as true only when its value is exactly 1.
 */
package app.config;

import com.free.iab.vip.vad.AdConfig;
import com.google.gson.annotations.SerializedName;

public class RemoteConfig extends AdConfig {
    /**
     * Defaults to 1, so proxying stays on when the key is missing.
     */
    @SerializedName("proxy_self")
    private int proxySelf = 1;
    @SerializedName("show_promote")
    private int showPromote = 0;

    /**
     * 将自己的流量进行代理等
     */
    public boolean isProxySelf() {
        return proxySelf == 1 ? true : false;
    }

    public boolean isShowPromote() {
        return showPromote == 1;
    }
}
