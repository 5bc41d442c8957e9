/*
 * Feeds TrafficMonitor cumulative byte totals through the Unix-domain socket at its stat path and
 * checks the rates it derives. The test writes two little-endian longs, then advances the
 * Robolectric main looper between polls of requestUpdate, whose second component says whether the
 * stats changed. It also checks that TrafficStats.plus adds the totals.
 */
package vpn.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obsalor.tahiti.bean.TrafficStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.time.Duration;

import kotlin.Pair;
import kotlinx.coroutines.GlobalScope;

@RunWith(RobolectricTestRunner.class)
public class TrafficMonitorTest {
    @Test
    public void ratesFromTotals() throws Exception {
        File stat = new File(Files.createTempDirectory("stat").toFile(), "stat");
        TrafficMonitor monitor = new TrafficMonitor(stat);
        try (SocketChannel proxy = SocketChannel.open(StandardProtocolFamily.UNIX)) {
            proxy.connect(UnixDomainSocketAddress.of(stat.toPath()));
            // The 16 bytes carry the tx total 1000 and then the rx total 3000, as the asserts read
            // them back.
            proxy.write(ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putLong(1000).putLong(3000).flip());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Pair<TrafficStats, Boolean> update = monitor.requestUpdate();
        // Polls up to 100 times, 20 ms apart with two looper seconds each, because the written
        // totals may not have been read yet.
        for (int i = 0; i < 100 && !update.getSecond(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            update = monitor.requestUpdate();
        }
        assertTrue(update.getSecond());
        assertEquals(3000, update.getFirst().getRxTotal());
        // Each update came 2 s after the last one.
        assertEquals(1500, update.getFirst().getRxRate());
        assertEquals(500, update.getFirst().getTxRate());

        // Totals that stand still bring the rates to zero once, then nothing is new.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        update = monitor.requestUpdate();
        assertTrue(update.getSecond());
        assertEquals(0, update.getFirst().getRxRate());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(monitor.requestUpdate().getSecond());

        // With plus adding each field, 1003 and 3004 put the tx total 3 and rx total 4 in the
        // third and fourth constructor places.
        TrafficStats sum = update.getFirst().plus(new TrafficStats(1, 2, 3, 4));
        assertEquals(1003, sum.getTxTotal());
        assertEquals(3004, sum.getRxTotal());
        monitor.getMonitor().stop(GlobalScope.INSTANCE);
    }
}
