/*
 * Keeps events in an in-memory list; nothing here sends, trims or removes them.
 */
package codepro;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the logged events, in the order logged, in {@link #events}.
 */
public final class EventLogger {
    /**
     * Public and mutable, so readers take events straight from it; ArrayList is not synchronized,
     * so logEvent and reads need to stay on one thread.
     */
    public final List<Event> events = new ArrayList<>();

    public final void logEvent(String origin, String name, long time, Bundle params) {
        // params is kept by reference, so a later change to that Bundle shows up in the logged
        // event.
        events.add(new Event(origin, name, time, params));
    }

    /**
     * Fixed once made, apart from the Bundle it points to.
     */
    public static final class Event {
        public final String origin;
        public final String name;
        public final long time;
        public final Bundle params;

        Event(String origin, String name, long time, Bundle params) {
            this.origin = origin;
            this.name = name;
            this.time = time;
            this.params = params;
        }
    }
}
