// Stand-in for a VPN server as the probe meets it: a TCP responder on 127.0.0.1 that reads the 16-byte handshake, checks it against its password and answers 32 bytes, after an optional delay; a wrong handshake gets no answer.
package vpn.probe;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Random;

public class HandshakeServer implements AutoCloseable {
    private final ServerSocket server;
    private final byte[] password;
    private final long delayMs;

    public HandshakeServer(String password, long delayMs) throws IOException {
        this(password, delayMs, 0);
    }

    /** On a given port, as the API server's list names it. */
    public HandshakeServer(String password, long delayMs, int port) throws IOException {
        this.server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.password = password.getBytes(StandardCharsets.US_ASCII);
        this.delayMs = delayMs;
        Thread thread = new Thread(this::serve, "HandshakeServer-" + getPort());
        thread.setDaemon(true);
        thread.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                byte[] handshake = new byte[16];
                new DataInputStream(socket.getInputStream()).readFully(handshake);
                if (!valid(handshake)) {
                    continue;
                }
                Thread.sleep(delayMs);
                byte[] answer = new byte[32];
                new Random().nextBytes(answer);
                socket.getOutputStream().write(answer);
                socket.getOutputStream().flush();
            } catch (IOException | InterruptedException ignored) {
            }
        }
    }

    /** Both masked blocks must unmask to the first four bytes of the password. */
    private boolean valid(byte[] b) {
        for (int i = 0; i < 4; i++) {
            if ((b[4 + i] ^ b[i]) != password[i] || (b[12 + i] ^ b[8 + i]) != password[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }
}
