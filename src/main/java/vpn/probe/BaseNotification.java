package vpn.probe;

/**
 * The foreground notification that runs beside a connection; the host creates it.
 */
public abstract class BaseNotification {
    public abstract void updateNotification();

    public abstract void destroy();

    /**
     * Here stopping only destroys; subclasses can override it to do more.
     */
    public void stop() {
        destroy();
    }
}
