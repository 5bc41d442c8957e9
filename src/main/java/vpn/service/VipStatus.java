package vpn.service;

import com.obsalor.tahiti.coreservice.bg.BaseService;

/**
 * Reads a core service state, given as the ordinal of BaseService.State (None 0, Idle 1, Testing 2,
 * Connecting 3, Connected 4, Stopping 5, Stopped 6).
 */
public class VipStatus {
    private static BaseService.State of(int state) {
        BaseService.State[] states = BaseService.State.values();
        // Any value out of range, such as -1 or 7, counts as None and so as disconnected.
        return state >= 0 && state < states.length ? states[state] : BaseService.State.None;
    }

    public static boolean isDisconnected(int state) {
        BaseService.State s = of(state);
        // None and Idle count as disconnected as well as Stopped.
        return s == BaseService.State.None || s == BaseService.State.Idle || s == BaseService.State.Stopped;
    }

    public static boolean isTesting(int state) {
        return of(state) == BaseService.State.Testing;
    }

    public static boolean isConnecting(int state) {
        return of(state) == BaseService.State.Connecting;
    }

    public static boolean isConnected(int state) {
        return of(state) == BaseService.State.Connected;
    }

    public static boolean isDisconnecting(int state) {
        return of(state) == BaseService.State.Stopping;
    }

    /**
     * Testing, connecting or connected: the states that can be stopped.
     */
    public static boolean isActive(int state) {
        // Rests on the state's canStop flag, so changing that flag changes this answer.
        return of(state).getCanStop();
    }

    /**
     * Only a running tunnel holds settings that a change needs a new connection for.
     */
    public static boolean needsReconnect(int state) {
        // Testing and connecting states don't need a reconnect.
        return isConnected(state);
    }
}
