package state;

/**
 * The error codes that a stop carries: VpnStatusCodes' STATUS_NOT_SET, CODE_1001 and CODE_4000.
 */
public class ErrorCode {
    /** A stop with no error, as the user asks for it. */
    public static final int NORMAL = -1;
    /** The free time is used up. */
    public static final int EXPIRED = 1001;
    /** A state that only repaints, with no connect or disconnect behind it. */
    public static final int BUSY = 4000;
}
