package com.obsalor.tahiti.coreservice.net

import java.io.File

object TcpFastOpen {
    /**
     * Whether the kernel lets clients use TCP fast open (bit 1 of net.ipv4.tcp_fastopen).
     */
    @JvmStatic
    fun isSupported(): Boolean = try {
        File("/proc/sys/net/ipv4/tcp_fastopen").readText().trim().toInt() and 1 != 0
    } catch (e: Exception) {
        // A missing or unreadable file, or a value that is not a number, counts as unsupported.
        false
    }
}
