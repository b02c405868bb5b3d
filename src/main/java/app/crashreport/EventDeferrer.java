package app.crashreport;

/**
 * Only holds the analytics provider; it has no behavior of its own.
 */
public final class EventDeferrer {
    public final a7.a_2<h7.a_2> analyticsProvider;

    public EventDeferrer(a7.a_2<h7.a_2> analyticsProvider) {
        this.analyticsProvider = analyticsProvider;
    }
}
