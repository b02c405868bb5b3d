package sinks;

/**
 * Where bridged events go.
 */
public final class EventSinks {

    /** A receiver of bridged events. */
    public interface Sink {
    }
}
