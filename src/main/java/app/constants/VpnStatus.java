package app.constants;

/**
 * Whether this build offers the VIP features: the upgrade button, the store's purchases watched
 * from home, VIP regions listed (a locked one leads to the unblock dialog) and the region arrow.
 * This app sells VIP, so they are on; what a user may use is still decided by the VIP flags.
 */
public class VpnStatus {
    public static boolean isConnected() {
        return true;
    }
}
