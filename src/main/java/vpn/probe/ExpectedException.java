package vpn.probe;

/**
 * Marks a failure that connect reports as an error code without logging it as a fault.
 */
public interface ExpectedException {
}
