package app.analytics;

import java.util.HashSet;

import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener;

import events.EventSource;

/**
 * Connects an event source to a listener. Its listener forwards only names listed in allowedEvents.
 */
public final class EventBridge {

    public final AnalyticsConnectorListener listener;

    public final HashSet<String> allowedEvents;

    /**
     * allowedEvents starts empty, so nothing is forwarded until names are added.
     */
    public EventBridge(EventSource eventSource, AnalyticsConnectorListener listener) {
        this.listener = listener;

        eventSource.addListener(new FilteredEventListener(this));

        allowedEvents = new HashSet<>();
    }
}
