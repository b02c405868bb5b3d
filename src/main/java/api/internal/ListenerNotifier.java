package api.internal;

import api.internal.d_2;

/**
 * A Runnable that passes value to callback.
 */
public final class ListenerNotifier implements Runnable {


    public final d_2.a_2 callback;
    public final int value;


    public ListenerNotifier(d_2.a_2 callback, int value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void run() {
        // Delivers the stored value only when run, on whichever thread executes this runnable.
        callback.a(value);
    }

}
