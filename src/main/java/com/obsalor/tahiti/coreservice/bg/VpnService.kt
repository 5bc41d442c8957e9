package com.obsalor.tahiti.coreservice.bg

import android.content.ComponentName
import android.content.Intent
import android.os.IBinder
import android.os.ParcelFileDescriptor
import com.obsalor.tahiti.BypassSettings
import com.obsalor.tahiti.CoreServiceSettings
import com.obsalor.tahiti.TahitiAppHolder
import com.obsalor.tahiti.bean.VPNServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usedup.UsedUpScheduler
import vpn.probe.ConnectionTester
import vpn.probe.ExpectedException
import vpn.service.VpnIntentExtras
import vpn.service.VpnStatusCodes
import java.net.InetAddress

/**
 * The VPN service: VpnLauncher starts and stops it, ServiceManager binds it for the binder API.
 * Connecting probes the servers, starts the native proxy and the local DNS server, then builds the
 * tun.
 */
class VpnService : android.net.VpnService(), LocalDnsService.Interface {
    /**
     * The system gave no tun, for example because another VPN took over.
     */
    class NullConnectionException : NullPointerException(), ExpectedException

    private val data = BaseService.Data(this)
    private var scope: CoroutineScope = GlobalScope
    private var conn: ParcelFileDescriptor? = null

    override fun getData() = data

    override fun onBind(intent: Intent): IBinder? =
        if (intent.action == ACTION_CORE_SERVICE) data.binder else super.onBind(intent)

    /**
     * A start while a connection is active restarts it with the new intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.getStringExtra(VpnIntentExtras.KEY_METHOD)) {
            // A start while connected or still connecting goes to stopRunner with this intent
            // instead of opening a second connection.
            VpnIntentExtras.VALUE_METHOD_START -> if (data.state.canStop || data.connectJob != null) {
                notifyState(VpnStatusCodes.STATUS_NOT_SET, intent)
            } else {
                data.serverTester = ConnectionTester(
                    intent.getParcelableArrayListExtra<VPNServer>(VpnIntentExtras.KEY_CONNECT_VPN_SERVER_LIST),
                    intent.getStringExtra(VpnIntentExtras.KEY_CONNECT_REGION_UUID),
                    intent.getIntExtra(VpnIntentExtras.KEY_CONNECT_LIMITED_SECONDS, 0),
                    CONNECT_TIMEOUT_MS, READ_TIMEOUT_MS
                )
                data.notifier = UsedUpScheduler(this)
                data.runner = TahitiAppHolder.getTahitiApp().createVpnManager(this)
                // Dispatched, not run in place: the job is stored before connect runs, and connect's
                // exit clears it.
                data.connectJob = GlobalScope.launch(Dispatchers.Main) {
                    with(BaseService()) { connect(data) }
                }
            }
            VpnIntentExtras.VALUE_METHOD_STOP ->
                notifyState(intent.getIntExtra(VpnIntentExtras.KEY_STOP_ERROR_CODE, VpnStatusCodes.STATUS_NOT_SET))
        }
        // Not sticky, so the system does not restart the service with a null intent after killing
        // it.
        return START_NOT_STICKY
    }

    override fun onRevoke() = notifyState()

    /**
     * The stop is queued behind the state changes already posted (the probes' Testing), so its
     * Stopped comes last.
     */
    override fun notifyState(state: Int, intent: Intent?, isConnected: Boolean) {
        GlobalScope.launch(Dispatchers.Main) {
            with(BaseService()) { stopRunner(intent, state) }
        }
    }

    fun prepareCommand(cmd: List<String>): MutableList<String> = cmd.toMutableList()

    override suspend fun startProcesses() {
        super.startProcesses()
        // Throws if connect has not set a connection before this runs.
        val session = data.connection!!
        val builder = Builder()
            .setSession(session.vpnServer.name ?: session.vpnServer.addr)
            .setMtu(VPN_MTU)
            .addAddress(InetAddress.getByName(PRIVATE_VLAN4_CLIENT), 30)
            .addRoute(InetAddress.getByName("0.0.0.0"), 0)
        if (CoreServiceSettings.isIpv6Enabled(this)) {
            // /126 plays the same part for IPv6, and the :: route captures all IPv6 traffic.
            builder.addAddress(InetAddress.getByName(PRIVATE_VLAN6_CLIENT), 126)
            builder.addRoute(InetAddress.getByName("::"), 0)
        }
        // The proxy's own sockets must not loop back into the tunnel.
        builder.addDisallowedApplication(packageName)
        for (pkg in BypassSettings.getBypassPackages(this)) {
            try {
                // addDisallowedApplication throws for a package that is not installed; that
                // package is skipped and the rest still apply.
                builder.addDisallowedApplication(pkg)
            } catch (e: Exception) {
                debuglog.Logger.logException(e)
            }
        }
        conn = builder.establish() ?: throw NullConnectionException()
    }

    /**
     * Stops the processes, the DNS server and the tun, in the scope last set.
     */
    override suspend fun stop() {
        // Uses the scope last passed to setScope, or GlobalScope until then.
        data.processPool?.close(scope)
        data.processPool = null
        // remove gives null when no DNS server is registered for this service, so nothing is shut
        // down.
        LocalDnsService.servers.remove(this)?.shutdown(scope)
        conn?.close()
        conn = null
    }

    override fun setScope(scope: CoroutineScope) {
        this.scope = scope
    }

    override suspend fun resolver(host: String): Array<InetAddress> =
        withContext(Dispatchers.IO) { InetAddress.getAllByName(host) }

    override fun startService(service: Intent): ComponentName? = super.startService(service)

    override fun onDestroy() {
        super.onDestroy()
        // Closes the binder once the service is gone.
        data.binder.close()
    }

    companion object {
        const val ACTION_CORE_SERVICE = ".ACTION.CORE_SERVICE"
        private const val CONNECT_TIMEOUT_MS = 3000
        private const val READ_TIMEOUT_MS = 3000
        private const val VPN_MTU = 1500
        private const val PRIVATE_VLAN4_CLIENT = "172.19.0.1"
        private const val PRIVATE_VLAN6_CLIENT = "fdfe:dcba:9876::1"
    }
}
