/*
 * Holds the deferred analytics connector for later use; it keeps no other state.
 */
package app.crashreport;

import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.inject.Deferred;

public final class EventDeferrer {
    public final Deferred<AnalyticsConnector> analyticsProvider;

    public EventDeferrer(Deferred<AnalyticsConnector> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }
}
