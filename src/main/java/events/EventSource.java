package events;

import android.os.Bundle;

/**
 * Reports each logged event to its listeners.
 */
public interface EventSource {

    void addListener(Listener listener);

    interface Listener {
        /**
         * One event: when it happened, its params, where it came from (may be null) and its name.
         */
        void onEvent(long timestamp, Bundle params, String eventOrigin, String event);
    }
}
