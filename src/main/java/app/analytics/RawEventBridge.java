package app.analytics;

import com.google.firebase.analytics.connector.AnalyticsConnector.AnalyticsConnectorListener;

import events.EventSource;

/**
 * Registers a RawEventListener so every eligible event reaches the given listener.
 */
public final class RawEventBridge {

    public final AnalyticsConnectorListener listener;

    public RawEventBridge(EventSource eventSource, AnalyticsConnectorListener listener) {
        this.listener = listener;

        eventSource.addListener(new RawEventListener(this));
    }
}
