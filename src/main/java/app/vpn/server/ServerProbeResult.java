/*
 * Mutable holder that pairs a probed VPN server with two long measurements, cost and length, both
 * starting at 0.
 */
package app.vpn.server;

import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.StringBuilders;

public class ServerProbeResult {

    public VPNServer server = null;
    public long cost = 0;
    public long length = 0;

    @Override
    public String toString() {
        // server must be set before this is called, because toString calls its toDebugString.
        return StringBuilders.startBuilder("{")
                .append(server.toDebugString())
                .append(" cost=").append(cost)
                .append(" length=").append(length)
                .append('}')
                .toString();
    }
}
