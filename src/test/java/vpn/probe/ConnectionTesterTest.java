/*
 * Probes a local HandshakeServer through ConnectionTester.ProbeTask. The right password gets 32
 * bytes back at a cost of at least the 50 given to the server; another password gets nothing; a
 * three-letter password is not tried, with cost 0.
 */
package vpn.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obsalor.tahiti.bean.VPNServer;

import org.junit.Test;

import app.vpn.server.ServerProbeResult;

public class ConnectionTesterTest {
    private static ServerProbeResult probe(int port, String pass) throws Exception {
        VPNServer server = new VPNServer();
        server.setAddr("127.0.0.1");
        server.setPort(port);
        server.setPass(pass);
        // The task is run by calling call() directly, on the test thread.
        return new ConnectionTester(null, null, 0, 1000, 1000).new ProbeTask(server).call();
    }

    @Test
    public void probeMeasuresTheFirstAnswer() throws Exception {
        try (HandshakeServer server = new HandshakeServer("secret", 50)) {
            ServerProbeResult ok = probe(server.getPort(), "secret");
            assertEquals(32, ok.length);
            assertTrue(ok.cost >= 50);
            // The server does not answer a handshake made from another password.
            assertEquals(0, probe(server.getPort(), "public").length);
            // Too short a password is not tried at all.
            ServerProbeResult skipped = probe(server.getPort(), "abc");
            assertEquals(0, skipped.length);
            assertEquals(0, skipped.cost);
        }
    }
}
