/*
 * Turns each event from an EventSource into message 3 for the owning RawEventBridge's listener,
 * carrying name, timestamp and params in a Bundle. Events with no origin, with origin "crash", or
 * with a name in EventNames.reserved are dropped before any Bundle is built.
 */
package app.analytics;

import android.os.Bundle;

import events.EventSource;

/**
 * Forwards every ordinary event as message 3 with its name, timestamp and params.
 */
public final class RawEventListener implements EventSource.Listener {

    public final RawEventBridge owner;

    public RawEventListener(RawEventBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(long timestamp,
                        Bundle params,
                        String eventOrigin,
                        String event) {
        // The null check must come first, since the equals call below would throw on a null
        // origin.
        if (eventOrigin == null) {
            return;
        }
        if (eventOrigin.equals("crash")) {
            return;
        }
        if (EventNames.reserved.contains(event)) {
            return;
        }

        Bundle extras = new Bundle();

        extras.putString("name", event);
        extras.putLong("timestampInMillis", timestamp);
        extras.putBundle("params", params);

        owner.listener.onMessageTriggered(3, extras);
    }
}
