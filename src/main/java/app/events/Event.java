/*
 * Holds a payload together with its Class token, both fixed at construction and rejected if null
 * through Preconditions.checkNotNull; toString prints both as Event{type: ..., payload: ...}.
 */
package app.events;

import com.google.firebase.components.Preconditions;

public class Event<T> {

    private final Class<T> type;

    private final T payload;

    public Event(final Class<T> type, final T payload) {
        this.type = Preconditions.checkNotNull(type);
        this.payload = Preconditions.checkNotNull(payload);
    }

    public T getPayload() {
        return payload;
    }

    public Class<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return String.format("Event{type: %s, payload: %s}", type, payload);
    }

}
