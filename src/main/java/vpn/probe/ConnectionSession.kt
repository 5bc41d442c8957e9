package vpn.probe

import com.obsalor.tahiti.bean.VPNServer

/**
 * One connection to the chosen server, with the monitor of its traffic.
 */
class ConnectionSession(val vpnServer: VPNServer, val uuid: Long) {
    /**
     * Carries the uuid, so log lines of different sessions can be told apart.
     */
    val tag = "ConnectionSession-$uuid"
    var trafficConnectionProbe: TrafficMonitor? = null
}
