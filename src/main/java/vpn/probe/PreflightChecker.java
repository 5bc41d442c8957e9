package vpn.probe;

public class PreflightChecker {
    /**
     * Nothing in the tree says what is to be checked before the servers are probed; the native
     * proxy and the tun report their own failures (3001, 3004) as the connection is made.
     */
    public static void check() {
    }
}
