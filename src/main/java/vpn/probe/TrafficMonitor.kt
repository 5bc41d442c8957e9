package vpn.probe

import android.os.SystemClock
import com.obsalor.tahiti.bean.TrafficStats
import debuglog.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.ServerSocketChannel

/**
 * Listens on the stat socket at statFile, where the native proxy writes its totals: each message is
 * 16 bytes, the sent and then the received byte count, as little-endian longs.
 */
class TrafficMonitor(statFile: File) {
    inner class StatListener(private val file: File) : Thread("TrafficMonitor-" + file.name) {
        private val server: ServerSocketChannel = ServerSocketChannel.open(StandardProtocolFamily.UNIX).apply {
            // Binding fails while a file sits at the path, so any leftover socket file is removed
            // first.
            file.delete()
            bind(UnixDomainSocketAddress.of(file.toPath()))
        }

        override fun run() {
            val buffer = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            // Serves one writer at a time. When it disconnects, the loop accepts the next, until
            // the socket is closed.
            while (server.isOpen) try {
                server.accept().use { client ->
                    while (true) {
                        buffer.clear()
                        // Reads until all 16 bytes are in. A closed connection (-1) ends this
                        // client, and a partial message is dropped.
                        while (buffer.hasRemaining()) if (client.read(buffer) < 0) return@use
                        buffer.flip()
                        // Arguments are evaluated left to right: sent first, then received.
                        received(buffer.long, buffer.long)
                    }
                }
            } catch (e: IOException) {
                // The failing accept after stop closes the socket is expected, so it is not
                // logged.
                if (server.isOpen) Logger.logException(e)
            }
        }

        /**
         * Closes the socket, which ends the thread, and waits for it in the given scope.
         */
        fun stop(scope: CoroutineScope) {
            server.close()
            file.delete()
            scope.launch(Dispatchers.IO) { join() }
        }
    }

    /**
     * Listening starts as soon as the monitor is built.
     */
    val monitor = StatListener(statFile).apply { start() }

    /**
     * The latest figures; a new object on every change, so one handed out never changes.
     */
    @Volatile
    var out = TrafficStats()
        private set
    private var txTotal = 0L
    private var rxTotal = 0L
    private var dirty = false
    /**
     * The first interval runs from construction.
     */
    private var timestampLast = SystemClock.elapsedRealtime()

    @Synchronized
    private fun received(tx: Long, rx: Long) {
        // These are totals, so they replace the old values; of several messages between two
        // updates, only the last counts.
        txTotal = tx
        rxTotal = rx
        dirty = true
    }

    /**
     * Works out the rates since the last call. The flag tells whether anything changed: new totals,
     * or rates falling back to zero once the totals stand still.
     */
    @Synchronized
    fun requestUpdate(): Pair<TrafficStats, Boolean> {
        val now = SystemClock.elapsedRealtime()
        val delta = now - timestampLast
        // A zero interval would divide by zero, so the figures stay as they were.
        if (delta <= 0) return Pair(out, false)
        timestampLast = now
        val last = out
        return when {
            dirty -> {
                dirty = false
                // Example: sent total going from 1,000 to 51,000 over 500 ms gives 50,000 × 1000 /
                // 500 = 100,000 bytes per second.
                out = TrafficStats((txTotal - last.txTotal) * 1000 / delta, (rxTotal - last.rxTotal) * 1000 / delta, txTotal, rxTotal)
                Pair(out, true)
            }
            // Totals stood still: the rates drop to zero once, and later calls report no change.
            last.txRate != 0L || last.rxRate != 0L -> {
                out = TrafficStats(0, 0, last.txTotal, last.rxTotal)
                Pair(out, true)
            }
            else -> Pair(out, false)
        }
    }
}
