package app.analytics;

import java.util.HashSet;

import channels.EventChannel;
import events.EventSource;
import sinks.EventSinks;

/**
 * Connects an event source to a channel. Its listener forwards only names listed in blockedEvents.
 */
public final class EventBridge {

    public final EventSinks.Sink sink;

    public final HashSet<String> blockedEvents;

    /**
     * blockedEvents starts empty, so nothing is forwarded until names are added.
     */
    public EventBridge(EventSource eventSource, EventChannel sink) {
        // Stored as a Sink, but listeners cast it back to EventChannel. The constructor type
        // guarantees that cast holds.
        this.sink = sink;

        eventSource.addListener(new FilteredEventListener(this));

        blockedEvents = new HashSet<>();
    }
}
