package app.analytics;

import android.os.Bundle;

import config.EventNameUtils;
import events.EventSource;

/**
 * Forwards only events whose name is in the owner's allowedEvents set. Anything else is ignored,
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

        if (!owner.allowedEvents.contains(event)) {
            return;
        }

        Bundle extras = new Bundle();

        // The name is cleaned with the shared illegal-character pattern and replacement before it
        // goes out as message 2.
        String sanitized = EventNameUtils.sanitize(
                event,
                EventNameUtils.ILLEGAL_PATTERN,
                EventNameUtils.REPLACEMENT
        );
        // fall back to the original name when no mapping applies
        extras.putString("events", sanitized != null ? sanitized : event);

        owner.listener.onMessageTriggered(2, extras);
    }
}
