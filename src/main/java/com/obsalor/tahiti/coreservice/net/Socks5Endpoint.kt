package com.obsalor.tahiti.coreservice.net

import java.io.DataInputStream
import java.io.IOException
import java.net.Socket
import java.nio.ByteBuffer

/**
 * A destination reached through a SOCKS5 proxy (RFC 1928): the CONNECT handshake for TCP, and the
 * header that wraps each UDP datagram.
 */
class Socks5Endpoint(private val host: String, private val port: Int) {
    /**
     * The SOCKS5 domain-name address form: type 3, a length byte, the name's bytes, then the port
     * high byte first. For example, host "ab" on port 443 gives 3, 2, 'a', 'b', 1, 187. The length
     * is a single byte, so names are limited to 255 bytes.
     */
    private val address: ByteArray
        get() {
            val name = host.toByteArray()
            return byteArrayOf(3, name.size.toByte()) + name + byteArrayOf((port shr 8).toByte(), port.toByte())
        }

    /**
     * Greets the proxy on socket without authentication and asks it to connect to this endpoint.
     */
    fun tcpConnect(socket: Socket) {
        val out = socket.getOutputStream()
        val input = DataInputStream(socket.getInputStream())
        // Greeting: version 5, one method offered, method 0 (no authentication).
        out.write(byteArrayOf(5, 1, 0))
        out.flush()
        // The proxy must answer version 5 and pick method 0. Any other choice ends the handshake.
        if (input.readByte() != 5.toByte() || input.readByte() != 0.toByte()) throw IOException("SOCKS5 greeting refused")
        // Request: version 5, command 1 (CONNECT), reserved 0, then this endpoint's address.
        out.write(byteArrayOf(5, 1, 0) + address)
        out.flush()
        val reply = ByteArray(4)
        input.readFully(reply)
        if (reply[1] != 0.toByte()) throw IOException("SOCKS5 connect failed: ${reply[1]}")
        // The bound address in the reply is skipped by its type, so the next read returns
        // tunnelled data.
        when (reply[3].toInt()) {
            1 -> input.skipBytes(4 + 2)
            3 -> input.skipBytes(input.readUnsignedByte() + 2)
            4 -> input.skipBytes(16 + 2)
        }
    }

    fun udpWrap(payload: ByteBuffer): ByteBuffer {
        // UDP request header: two reserved zero bytes, fragment number 0, then the address.
        val header = byteArrayOf(0, 0, 0) + address
        // This consumes payload. The flip leaves the result ready to read from position 0.
        return ByteBuffer.allocate(header.size + payload.remaining()).put(header).put(payload).apply { flip() }
    }

    /**
     * Moves past the header of a datagram that came back from the proxy.
     */
    fun udpUnwrap(packet: ByteBuffer) {
        // The three header bytes plus the address-type byte must be present before any is read.
        if (packet.remaining() < 4) throw IOException("SOCKS5 datagram too short")
        packet.position(packet.position() + 3)
        when (packet.get().toInt()) {
            1 -> packet.position(packet.position() + 4 + 2)
            // The length byte is read unsigned, so names of 128 to 255 bytes are skipped
            // correctly.
            3 -> packet.position(packet.position() + (packet.get().toInt() and 0xff) + 2)
            4 -> packet.position(packet.position() + 16 + 2)
            else -> throw IOException("SOCKS5 datagram of unknown address type")
        }
    }
}
