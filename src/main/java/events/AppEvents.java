package events;

/**
 * EventBus messages to the home screen.
 */
public class AppEvents {
    /**
     * A screen opened from home has closed.
     */
    public static class CloseEvent {
    }

    /**
     * The server list has been fetched again.
     */
    public static class ServersUpdatedEvent {
    }
}
