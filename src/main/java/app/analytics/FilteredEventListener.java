package app.analytics;

import android.os.Bundle;

import java.util.HashSet;

import channels.EventChannel;
import config.EventNameUtils;
import events.EventSource;

/**
 * Forwards only events whose name is in the owner's blockedEvents set. Anything else is ignored,
 * so an empty set forwards nothing.
 */
public final class FilteredEventListener implements EventSource.Listener {

    public final EventBridge owner;

    public FilteredEventListener(EventBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(long timestamp,
                        Bundle params,
                        String eventOrigin,
                        String event) {

        HashSet<String> blocked = owner.blockedEvents;

        if (!blocked.contains(event)) {
            return;
        }

        Bundle b = new Bundle();

        // The name is cleaned with the shared illegal-character pattern and replacement before it
        // goes out on channel 2.
        String sanitized = EventNameUtils.sanitize(
                event,
                EventNameUtils.ILLEGAL_PATTERN,
                EventNameUtils.REPLACEMENT
        );
        // fall back to the original name when no mapping applies
        b.putString("events", sanitized != null ? sanitized : event);

        ((EventChannel) owner.sink).send(2, b);
    }
}
