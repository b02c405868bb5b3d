package channels;

import android.os.Bundle;

import sinks.EventSinks;

/**
 * A sink that takes messages by channel number.
 */
public interface EventChannel extends EventSinks.Sink {
    void send(int channel, Bundle message);
}
