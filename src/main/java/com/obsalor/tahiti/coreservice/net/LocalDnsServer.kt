/*
 * DNS responder for queries on a datagram channel. startProcessesCallback reads one query from a
 * ready channel and answers it in a coroutine. A and AAAA names come from the hosts file, then
 * from localResolver while enabled is false. Anything still unanswered goes to remoteDns by way of
 * the proxy address, over TCP or UDP. shutdown cancels running queries and closes the monitor and
 * its channels.
 */
package com.obsalor.tahiti.coreservice.net

import debuglog.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.xbill.DNS.AAAARecord
import org.xbill.DNS.ARecord
import org.xbill.DNS.DClass
import org.xbill.DNS.Flags
import org.xbill.DNS.Message
import org.xbill.DNS.Rcode
import org.xbill.DNS.Section
import org.xbill.DNS.Type
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.Socket
import java.net.SocketAddress
import java.nio.ByteBuffer
import java.nio.channels.DatagramChannel
import java.nio.channels.SelectableChannel
import java.nio.channels.SelectionKey
import java.nio.channels.Selector
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Answers the DNS queries that reach its UDP channel: names in the hosts file from there, and while
 * forwarding is off, address queries through the local resolver; every other query goes to
 * remoteDns through the SOCKS5 proxy, over TCP when forwardByTcp is set, else as a UDP datagram.
 */
class LocalDnsServer(
    private val localResolver: suspend (String) -> Array<InetAddress>,
    private val remoteDns: Socks5Endpoint,
    private val proxy: SocketAddress,
    private val hosts: HostsFile
) : CoroutineScope {
    /**
     * One selector thread that calls each registered channel's callback when it is ready.
     */
    class ChannelMonitor : Thread("LocalDnsServer-ChannelMonitor") {
        private val selector = Selector.open()
        /**
         * Registrations wait here for the selector thread, because registering from another thread
         * blocks while select runs.
         */
        private val pending = ConcurrentLinkedQueue<Triple<SelectableChannel, Int, (SelectionKey) -> Unit>>()
        /**
         * Every channel passed to register, kept so that close can close them.
         */
        private val channels = ConcurrentLinkedQueue<SelectableChannel>()

        init {
            // The thread starts on construction, so the monitor field starts it along with the
            // server.
            start()
        }

        fun register(channel: SelectableChannel, ops: Int, callback: (SelectionKey) -> Unit) {
            channels.add(channel)
            pending.add(Triple(channel, ops, callback))
            // Makes select return so that the queued registration is applied.
            selector.wakeup()
        }

        override fun run() {
            // After close, select throws; the catch stays silent because the selector is closed,
            // and the loop ends.
            while (selector.isOpen) try {
                selector.select()
                while (true) {
                    val (channel, ops, callback) = pending.poll() ?: break
                    channel.register(selector, ops, callback)
                }
                val keys = selector.selectedKeys()
                for (key in keys) @Suppress("UNCHECKED_CAST") (key.attachment() as (SelectionKey) -> Unit)(key)
                // Handled keys must be removed, or the selector reports them again.
                keys.clear()
            } catch (e: Exception) {
                if (selector.isOpen) Logger.logException(e)
            }
        }

        fun close(scope: CoroutineScope) {
            // Channels still waiting for the selector thread are closed too, so their ports are free.
            for (channel in channels) channel.close()
            selector.close()
            // Waits for the thread to end without blocking the caller.
            scope.launch(Dispatchers.IO) { join() }
        }
    }

    var forwardByTcp = true
    /**
     * When true, localResolver is skipped and names that are not in the hosts file are forwarded.
     */
    var enabled = false
    val monitor = ChannelMonitor()
    /**
     * One failed query does not cancel the others; cancel() in shutdown stops all of them.
     */
    private val job = SupervisorJob()
    override val coroutineContext = Dispatchers.IO + job

    fun startProcessesCallback(channel: DatagramChannel) {
        val packet = ByteBuffer.allocate(MAX_PACKET)
        // Null when no datagram is waiting on a non-blocking channel; 65536 bytes hold any UDP
        // payload.
        val source = channel.receive(packet) ?: return
        packet.flip()
        // Answered in a coroutine so that the selector thread stays free; if the answer fails,
        // nothing is sent back.
        launch {
            try {
                channel.send(resolve(packet), source)
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    private suspend fun resolve(packet: ByteBuffer): ByteBuffer {
        // Parses a duplicate so that packet keeps position 0 and the full query for forwarding.
        val request = Message(packet.duplicate())
        val question = request.question
        if (question != null && (question.type == Type.A || question.type == Type.AAAA)) {
            // The name without its trailing dot, such as "example.com", as the hosts file stores
            // it.
            val host = question.name.toString(true)
            val addresses = hosts.resolve(host).ifEmpty {
                if (enabled) emptyList() else try {
                    localResolver(host).toList()
                } catch (e: IOException) {
                    // A resolver failure, such as an unknown host, becomes an NXDOMAIN reply that
                    // carries the query's id and question.
                    return ByteBuffer.wrap(Message(request.header.id).apply {
                        header.setFlag(Flags.QR.toInt())
                        header.setFlag(Flags.RD.toInt())
                        header.setFlag(Flags.RA.toInt())
                        header.rcode = Rcode.NXDOMAIN
                        addRecord(question, Section.QUESTION)
                    }.toWire())
                }
            }
            // An empty list falls through to forwarding; a list holding only the other family,
            // such as an IPv6 hosts entry for an A query, gives an answer with no records.
            if (addresses.isNotEmpty()) return answer(request, addresses)
        }
        return if (forwardByTcp) forwardTcp(packet) else forwardUdp(packet)
    }

    private fun answer(request: Message, addresses: List<InetAddress>): ByteBuffer {
        val question = request.question
        val response = Message(request.header.id)
        response.header.setFlag(Flags.QR.toInt())
        response.header.setFlag(Flags.RD.toInt())
        response.header.setFlag(Flags.RA.toInt())
        response.addRecord(question, Section.QUESTION)
        for (address in addresses) when {
            address is Inet4Address && question.type == Type.A ->
                response.addRecord(ARecord(question.name, DClass.IN, TTL, address), Section.ANSWER)
            address is Inet6Address && question.type == Type.AAAA ->
                response.addRecord(AAAARecord(question.name, DClass.IN, TTL, address), Section.ANSWER)
        }
        return ByteBuffer.wrap(response.toWire())
    }

    private suspend fun forwardTcp(packet: ByteBuffer): ByteBuffer = withContext(Dispatchers.IO) {
        Socket().use { socket ->
            socket.connect(proxy, TIMEOUT_MS)
            socket.soTimeout = TIMEOUT_MS
            // After connecting to the proxy, the socket goes through remoteDns.tcpConnect before
            // the query is sent.
            remoteDns.tcpConnect(socket)
            val out = DataOutputStream(socket.getOutputStream())
            // TCP framing: a two-byte length comes first, then the message; the reply is read the
            // same way, up to 65535 bytes.
            out.writeShort(packet.remaining())
            out.write(packet.array(), packet.position(), packet.remaining())
            out.flush()
            val input = DataInputStream(socket.getInputStream())
            val reply = ByteArray(input.readUnsignedShort())
            input.readFully(reply)
            ByteBuffer.wrap(reply)
        }
    }

    private suspend fun forwardUdp(packet: ByteBuffer): ByteBuffer = withContext(Dispatchers.IO) {
        DatagramSocket().use { socket ->
            socket.soTimeout = TIMEOUT_MS
            // remoteDns wraps the query before it goes to the proxy, and the reply is unwrapped in
            // place.
            val wrapped = remoteDns.udpWrap(packet)
            socket.send(DatagramPacket(wrapped.array(), wrapped.remaining(), proxy))
            val reply = DatagramPacket(ByteArray(MAX_PACKET), MAX_PACKET)
            socket.receive(reply)
            ByteBuffer.wrap(reply.data, 0, reply.length).apply { remoteDns.udpUnwrap(this) }
        }
    }

    fun shutdown(scope: CoroutineScope) {
        // Cleared first; then running queries are cancelled and the monitor closes its channels.
        enabled = false
        cancel()
        monitor.close(scope)
    }

    companion object {
        private const val MAX_PACKET = 65536
        /**
         * Bounds both the connect and each read.
         */
        private const val TIMEOUT_MS = 10_000
        /**
         * Seconds of validity on locally built answers.
         */
        private const val TTL = 120L
    }
}
