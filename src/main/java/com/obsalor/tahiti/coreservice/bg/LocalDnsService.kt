/*
 * Starts the native local proxy process for the current session and then a local DNS server inside
 * this process. startProcesses builds the command line from the session's server settings and
 * device-derived values and launches it through the data's processPool. It then creates a
 * LocalDnsServer forwarding to a fixed DNS host, records it in the shared servers map and binds a
 * non-blocking UDP channel whose reads go to that server.
 */
package com.obsalor.tahiti.coreservice.bg

import android.content.Context
import codec.TokenCodec
import com.obsalor.tahiti.TahitiAppHolder
import com.obsalor.tahiti.CoreServiceSettings
import com.obsalor.tahiti.DeviceIdentifier
import com.obsalor.tahiti.coreservice.Core
import com.obsalor.tahiti.coreservice.net.HostsFile
import com.obsalor.tahiti.coreservice.net.LocalDnsServer
import com.obsalor.tahiti.coreservice.net.Socks5Endpoint
import com.obsalor.tahiti.coreservice.net.TcpFastOpen
import crypto.StringCipher
import debuglog.Logger
import cloud.zentetro.base.util.DeviceInfo
import ports.PortConfig
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.net.BindException
import java.net.InetSocketAddress
import java.net.URI
import java.net.URISyntaxException
import java.nio.channels.DatagramChannel
import java.nio.channels.SelectionKey
import java.util.WeakHashMap
import vpn.probe.TrafficMonitor

class LocalDnsService {
    companion object {
        /**
         * Keys are the service instances, held weakly, so an entry alone does not keep a stopped
         * service reachable.
         */
        @JvmField
        val servers = WeakHashMap<Interface, LocalDnsServer>()
    }

    interface Interface : ServiceInterface {

        @Throws(BaseService.ExpectedExceptionWrapper::class, IOException::class, IllegalAccessException::class, InvocationTargetException::class)
        override suspend fun startProcesses() {
            val session = getData().connection!!
            val stat = File(Core.getStorageContext().noBackupFilesDir, "stat_main")
            // The probe reads the same file the native process is given with -S.
            session.trafficConnectionProbe = TrafficMonitor(stat)
            val mApp = TahitiAppHolder.getTahitiApp()
            // The token joins a decrypted constant, the time in 10-second units and both device
            // ids, so it changes every ten seconds.
            val x = TokenCodec.encode(StringCipher.getInstance(mApp.application).decrypt("VIrpM4gFUbMQq10ySH0T+Q==", "Z4VD1E1tlF4HJoO0") + (System.currentTimeMillis() / 10000) + DeviceIdentifier.getDeviceId(mApp.application) + DeviceInfo.getDeviceId(mApp.application))
            val y = DeviceInfo.getDeviceId(mApp.application)
            // Computed as versionCode / 2592000 mod 10 + 110, always 110..119; for example,
            // versionCode 5184000 gives 2 and so "112".
            val c = ((mApp.getVersionCode() / (86400 * 30)) % 10 + 110).toString()
            val I = DeviceIdentifier.getDeviceId(mApp.application)

            // The when subject is the literal "portProxy", so -l is always basePort + 8282.
            val cmd = arrayOf(
                File(mApp.application.getApplicationInfo().nativeLibraryDir, "libtahiti-local.so").getAbsolutePath(),
                "-b", "127.0.0.1",
                "-l", (when ("portProxy") {
                    "portProxy" -> PortConfig.basePort + 8282
                    "portLocalDns" -> PortConfig.basePort + 5460
                    else -> 9999
                }).toString(),
                "-t", 600L.toString(),                // timeout
                "-S", stat.absolutePath,   // stat
                "-s", session.vpnServer.addr, // server_addr
                "-p", session.vpnServer.port.toString(), // server_port
                "-k", session.vpnServer.pass, // password
                "-m", session.vpnServer.method, // method
                "-x", x,
                "-y", y,
                "-C", c,
                "-I", I,
                "-M", DeviceInfo.getMccOrDefault(mApp.application)
            )

            // The cast throws ClassCastException unless the implementer is also a VpnService; the
            // returned list is mutable, so flags are appended.
            val cmdm = (this as VpnService).prepareCommand(cmd.toList())
            cmdm.add("-u")
            if (TcpFastOpen.isSupported() && CoreServiceSettings.isTcpFastOpenEnabled(mApp.application)) {
                cmdm.add("--fast-open")
                Logger.logInfo(session.tag, "enable tcp fast open")
            } else {
                Logger.logInfo(session.tag, "disable tcp fast open")
            }

            getData().processPool!!.start(cmdm, null)

            val uri = try {
                URI("dns://" + "dns.google")
            } catch (e: URISyntaxException) {
                throw BaseService.ExpectedExceptionWrapper(e)
            }
            // uri.port is -1 when the URI has no port, so the forward port falls back to 53.
            val forwardAddress = Socks5Endpoint(uri.host, if (uri.port >= 0) uri.port else 53)

            // Same literal subject, so this equals the -l port given to the native process.
            val listenPort = when ("portProxy") {
                "portProxy" -> PortConfig.basePort + 8282
                "portLocalDns" -> PortConfig.basePort + 5460
                else -> 9999
            }

            val localDnsServer = LocalDnsServer(::resolver, forwardAddress, InetSocketAddress("127.0.0.1", listenPort), HostsFile(""))

            val forwardDnsByTcp = !CoreServiceSettings.isUdpDnsEnabled(this as Context)
            localDnsServer.forwardByTcp = forwardDnsByTcp
            Logger.logInfo("LocalDnsService", "forward dns by tcp: $forwardDnsByTcp")
            localDnsServer.enabled = true
            // The entry is stored before the UDP bind below, so it remains even if that bind
            // throws.
            servers[this] = localDnsServer
            // Selects basePort + 5460; for example, basePort 10000 gives 15460.
            val localDnsUdpPort = when ("portLocalDns") {
                "portProxy" -> PortConfig.basePort + 8282
                "portLocalDns" -> PortConfig.basePort + 5460
                else -> 9999
            }
            // A channel must be non-blocking before it can be registered with a java.nio Selector.
            DatagramChannel.open().apply {
                configureBlocking(false)
                try {
                    socket().bind(InetSocketAddress("127.0.0.1", localDnsUdpPort))
                } catch (e: BindException) {
                    throw BaseService.ExpectedExceptionWrapper(e)
                }
                // Each time the channel is readable, it is passed to the server.
                localDnsServer.monitor.register(this, SelectionKey.OP_READ) {
                    localDnsServer.startProcessesCallback(this)
                }
            }
        }
    }
}
