/*
 * A global connected flag. It is volatile, so a write on one thread is seen by reads on other
 * threads.
 */
package cloud.zentetro.base.util;

public class ServiceState {
    private static volatile boolean connected;

    public static boolean getConnected() {
        return connected;
    }

    public static void setConnected(boolean connected) {
        ServiceState.connected = connected;
    }

}
