/*
 * Lazily created singleton holding one server endpoint's port, host, region and protocol. Until
 * update runs, the getters return 0 and null.
 */
package cloud.zentetro.base.util;

import org.apache.commons.lang3.StringUtils;

public class ServerInfo {
    private int port;
    private String host;
    private String region;
    private String protocol;

    private static class SingletonHolder {
        /**
         * The holder class defers creation to the first getInstance call, and the JVM runs that
         * class's initialization once.
         */
        private static final ServerInfo instance = new ServerInfo();
    }

    public static ServerInfo getInstance() {
        return SingletonHolder.instance;
    }

    public String getRegion() {
        return region;
    }

    public static void update(int port, String host, String region, String protocol) {
        ServerInfo instance = getInstance();
        // The first update with a non-empty host wins, so update(443, host, ...) followed by
        // update(80, ...) keeps 443. An update with an empty host still writes all fields, and a
        // later call can overwrite them.
        if (!StringUtils.isEmpty(getInstance().getHost())) {
            return;
        }
        instance.port = port;
        instance.host = host;
        instance.region = region;
        instance.protocol = protocol;
    }

    @Deprecated
    public String getProtocol() {
        return protocol;
    }

    public int getPort() {
        return port;
    }

    public String getHost() {
        return host;
    }
}
