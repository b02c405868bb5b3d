package app.analytics;

import channels.EventChannel;
import events.EventSource;
import sinks.EventSinks;

/**
 * Registers a RawEventListener so every eligible event reaches the given channel.
 */
public final class RawEventBridge {

    public final EventSinks.Sink sink;

    public RawEventBridge(EventSource eventSource, EventChannel sink) {
        this.sink = sink;

        eventSource.addListener(new RawEventListener(this));
    }
}
