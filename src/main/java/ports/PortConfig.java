package ports;

/**
 * The local ports are offsets from this base: the proxy at basePort + 8282, the DNS server at
 * basePort + 5460.
 */
public class PortConfig {
    /**
     * Zero until set. At zero the proxy uses port 8282 and DNS uses 5460. At 1000, they use 9282
     * and 6460.
     */
    public static int basePort = 0;
}
