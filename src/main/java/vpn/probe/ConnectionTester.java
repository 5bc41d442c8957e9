/*
 * Probes VPN servers by timing how fast each one answers a handshake. A ProbeTask opens a TCP
 * socket to one server, writes bytes encoded from the server password, reads once, and returns a
 * ServerProbeResult holding that read's byte count and the milliseconds taken. A result with
 * length 0 marks a failed or skipped probe, because errors inside the exchange are caught, not
 * thrown. shutdown stops and forgets the executor.
 */
package vpn.probe;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import app.handshake.HandshakeEncoder;
import app.vpn.server.ServerProbeResult;
import com.obsalor.tahiti.StringBuilders;
import com.obsalor.tahiti.bean.VPNServer;
import com.obsalor.tahiti.coreservice.connection.VpnServerNotResolvedException;
import debuglog.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorService;

public class ConnectionTester
{
    public List<VPNServer> servers;
    public String encodedKey;
    public int attemptCount;
    public int connectTimeoutMs;
    public int readTimeoutMs;
    public ProbeCallback callback;
    public VPNServer selectedServer;
    public ExecutorService executor;
    public CompletionService<ServerProbeResult> completionService;

    public ConnectionTester(@Nullable List<VPNServer> servers,
                            @Nullable String encodedKey,
                            int attemptCount,
                            int connectTimeoutMs,
                            int readTimeoutMs)
    {
        // A null list is swapped for an empty one, so servers is never null after construction.
        this.servers = servers != null ? servers : new ArrayList<>();
        this.encodedKey = encodedKey;
        this.attemptCount = attemptCount;
        this.connectTimeoutMs = connectTimeoutMs;
        this.readTimeoutMs = readTimeoutMs;
    }

    @WorkerThread
    public void shutdown()
    {
        // Returns at once if no executor was assigned or shutdown already ran, since the finally
        // below clears the field; repeated calls do nothing.
        if (executor == null)
        {
            return;
        }

        try
        {
            // shutdownNow interrupts running tasks and drops queued ones; a SecurityException is
            // only printed, and the field is cleared either way.
            executor.shutdownNow();
        } catch (SecurityException e)
        {
            e.printStackTrace();
        } finally
        {
            executor = null;
        }
    }

    /**
     * Inner class, so call reads the tester's current timeouts through ConnectionTester.this when
     * it runs, not when the task is created.
     */
    public class ProbeTask implements Callable<ServerProbeResult>
    {
        public VPNServer server;

        public ProbeTask(VPNServer server)
        {
            this.server = server;
        }

        // Connects to the server, sends the handshake and measures the time until the first response bytes arrive
        @Override
        public ServerProbeResult call() throws Exception
        {
            VPNServer info = this.server;
            Logger.logVerbose("ConnectionUtils", "begin " + info);

            // The defaults of length 0 and cost 0 are what the null-server branch and the bad
            // address or password branch return.
            ServerProbeResult result = new ServerProbeResult();
            result.server = this.server;
            result.length = 0L;
            result.cost = 0L;

            if (info == null)
            {
                result.length = 0L;
                result.cost = 0L;
            } else
            {
                int connectTimeout = ConnectionTester.this.connectTimeoutMs;
                int readTimeout = ConnectionTester.this.readTimeoutMs;

                BufferedOutputStream writer_b8 = null;
                BufferedInputStream reader_b8 = null;

                String addr = info.getAddr();
                int port = info.getPort();
                String pass = info.getPass();

                // TextUtils.isEmpty is also true for null, so pass.length() runs only on a
                // non-empty password; a three-character password stops the probe without any
                // network use.
                if (TextUtils.isEmpty(addr) || TextUtils.isEmpty(pass) || pass.length() < 4)
                {
                    result.length = 0L;
                    result.cost = 0L;
                } else
                {
                    // The address is built before the timer starts, so any name lookup done here
                    // is not counted in cost.
                    InetSocketAddress socketAddress = new InetSocketAddress(addr, port);
                    Socket socket = new Socket();
                    long begin_b8 = System.currentTimeMillis();

                    try
                    {
                        byte[] key = HandshakeEncoder.encodeHandshake(pass);

                        // A handshake shorter than 16 bytes counts as a failure; cost then covers
                        // only the encoding time.
                        if (key.length < 16)
                        {
                            result.length = 0L;
                            result.cost = System.currentTimeMillis() - begin_b8;
                        } else
                        {
                            // The timer restarts here, so cost measures only the connect, the send
                            // and the first read.
                            begin_b8 = System.currentTimeMillis();

                            socket.connect(socketAddress, connectTimeout);
                            // The read timeout governs the read below; when it expires, read
                            // throws SocketTimeoutException, an IOException, which yields length
                            // 0.
                            socket.setSoTimeout(readTimeout);

                            writer_b8 = new BufferedOutputStream(socket.getOutputStream());
                            reader_b8 = new BufferedInputStream(socket.getInputStream(), 1024);

                            // Bytes go into the buffer one at a time and reach the socket only at
                            // the flush.
                            for (byte b : key)
                            {
                                writer_b8.write(b);
                            }

                            writer_b8.flush();

                            byte[] buffer = new byte[1024];
                            // A single read of up to 1024 bytes that blocks until data arrives,
                            // the stream ends or the timeout expires, so length counts only this
                            // first chunk; for example, 300 bytes arriving 85 ms after the restart
                            // give length 300 and cost 85.
                            int value = reader_b8.read(buffer);

                            if (value != -1)
                            {
                                result.length += (long) value;
                                result.cost = System.currentTimeMillis() - begin_b8;
                                Logger.logVerbose("ConnectionUtils", "while cost = " + result.cost + ", length = " + result.length);
                            } else
                            {
                                // End of stream before any byte counts as a failure, yet the
                                // elapsed cost is still kept.
                                result.length = 0L;
                                result.cost = System.currentTimeMillis() - begin_b8;
                                Logger.logVerbose("ConnectionUtils",
                                        StringBuilders.startBuilder("while cost = ").append(result.cost).append(", length = ")
                                                .append(result.length).toString());
                            }
                        }
                    } catch (IOException e)
                    {
                        // All three handlers set length 0 and the elapsed cost, so any Exception
                        // thrown in the try ends in a returned result; callers detect failure by
                        // checking length, not by catching.
                        e.printStackTrace();
                        result.length = 0L;
                        result.cost = System.currentTimeMillis() - begin_b8;
                    } catch (VpnServerNotResolvedException e)
                    {
                        e.printStackTrace();
                        result.length = 0L;
                        result.cost = System.currentTimeMillis() - begin_b8;
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        result.length = 0L;
                        result.cost = System.currentTimeMillis() - begin_b8;
                    } finally
                    {
                        // The streams close first, and the socket closes in the inner finally, so
                        // it closes even if closing a stream throws an unchecked exception.
                        try
                        {
                            if (writer_b8 != null)
                            {
                                try
                                {
                                    writer_b8.close();
                                } catch (IOException e)
                                {
                                    e.printStackTrace();
                                }
                            }

                            if (reader_b8 != null)
                            {
                                try
                                {
                                    reader_b8.close();
                                } catch (IOException e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        } finally
                        {
                            try
                            {
                                socket.close();
                            } catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            return result;
        }
    }

    /**
     * Receives progress as an int percent and text messages; the callback field holds the
     * instance.
     */
    public interface ProbeCallback
    {
        void onProgress(int percent);

        void onMessage(String msg);
    }
}
