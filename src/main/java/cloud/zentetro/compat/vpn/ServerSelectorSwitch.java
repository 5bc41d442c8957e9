/*
 * Keeps one process-wide server selection mode in a static field that starts as FREE and that any
 * caller can read or replace.
 */
package cloud.zentetro.compat.vpn;

public class ServerSelectorSwitch {

    public enum ServerSelectorMode {
        FASTER,
        FREE
    }

    private static ServerSelectorMode mode = ServerSelectorMode.FREE;

    public static ServerSelectorMode getMode() {
        return mode;
    }

    public static void setMode(ServerSelectorMode mode) {
        ServerSelectorSwitch.mode = mode;
    }
}
